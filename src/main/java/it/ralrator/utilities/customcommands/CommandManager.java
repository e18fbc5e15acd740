/*
 * Holds the registered commands and an optional trigger character, finds a command by the first
 * word of a line, and runs it. executeCommand splits the line at the first space and looks up the
 * command. It rejects the line when isSyntaxCorrect reports an error, then parses the rest again
 * and passes those tokens to execute.
 */
package it.ralrator.utilities.customcommands;

import java.util.ArrayList;
import java.util.List;

public class CommandManager {

    private final List<Command> commands;
    private final char trigger;

    /**
     * (char) 0 stands for "no trigger"; getCommand then skips stripping, and Command leaves it out
     * of the syntax.
     */
    public CommandManager() {
        this((char) 0);
    }

    public CommandManager(char trigger) {
        this.commands = new ArrayList<>();
        this.trigger = trigger;
    }

    public char getTrigger() {
        return this.trigger;
    }

    public Command registerCommand(Command command) {
        this.commands.add(command);
        return command;
    }

    public List<Command> getCommands() {
        return this.commands;
    }

    public Command getCommand(String name) {
        return getCommand(name, true);
    }

    /**
     * Strips a leading trigger, then scans every command and keeps the last match, so a
     * later-registered command wins a shared name or alias. Aliases are stored lowercase, so with
     * ignoreCase false a mixed-case name never matches an alias.
     */
    public Command getCommand(String name, boolean ignoreCase) {
        Command command = null;
        if (name == null) throw new IllegalStateException("Command name cannot be null.");
        if (this.trigger != (char) 0 && !name.isEmpty() && name.charAt(0) == trigger) name = name.substring(1);
        for (int i = 0; i < this.commands.size(); i++) {
            Command c = this.commands.get(i);
            String cName = c.getName();
            if (ignoreCase) {
                name = name.toLowerCase();
                cName = cName.toLowerCase();
            }
            if (cName.equals(name) || c.getAliases().contains(name)) command = c;
        }
        return command;
    }

    public boolean executeCommand(CommandSender sender, String line) {
        // Getting the name of the command.
        int firstSpaceIndex = line.indexOf(' ');
        // firstSpaceIndex must be above 0, so a line starting with a space becomes one name. "give
        // bob 5" gives the name "give" and the rest "bob 5".
        String name = (firstSpaceIndex > 0 ? line.substring(0, firstSpaceIndex) : line);
        String namelessLine = (firstSpaceIndex > 0 && line.length() >= (firstSpaceIndex + 1) ? line.substring(firstSpaceIndex + 1) : "");
        Command command = getCommand(name);
        // An unknown command and a bad syntax both return false; the syntax message is not passed
        // back to the caller.
        if (command == null) return false;
        if (command.isSyntaxCorrect(namelessLine) != null) return false;
        CommandParameter[] parameters = command.getParameters(namelessLine);
        command.execute(sender, line, parameters);
        return true;
    }

}
