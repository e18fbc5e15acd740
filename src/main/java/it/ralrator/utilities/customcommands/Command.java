/*
 * Defines the base for text commands, checked against declared parameters. The constructor builds
 * a usage string from those parameters: angle brackets for required ones, square brackets for
 * optional ones, prefixed by the manager's trigger character. When a command runs,
 * getParameters(String) splits the argument text into tokens and types each token. isSyntaxCorrect
 * then compares those tokens, by position, with the declared parameters. Subclasses override
 * execute. isCommand matches names and aliases without regard to case.
 */
package it.ralrator.utilities.customcommands;

import it.ralrator.utilities.Integers;
import it.ralrator.utilities.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public abstract class Command {

    /**
     * isSyntaxCorrect matches these kinds by substring of the constant's name ("INT", "STRING"),
     * so STRING_OR_INT accepts both integer and string tokens.
     */
    public enum Type {

        INT,
        BOOLEAN,
        STRING,
        STRING_OR_INT,
        STRING_WITH_SPACES,
        STRING_WITH_SPACES_OR_INT,
        STRING_FORCED_SPACES;

    }

    /**
     * Matches either a run of characters with no double quote or whitespace, or a double-quoted
     * span in which a backslash escapes the next character; `add "a b" 3` yields the tokens add,
     * "a b" and 3.
     */
    private static final String regex = "[^\"\\s]+|\"(\\\\.|[^\\\"])*\"";

    protected CommandManager commandManager;

    protected final String name;
    protected final String description;
    protected final String syntax;
    protected final CommandParameter[] parameters;
    private final List<String> aliases;
    protected final List<SubCommand> subCommands;

    /**
     * Count of declared parameters whose isRequired is false; isSyntaxCorrect takes the declared
     * count minus this as the fewest tokens allowed.
     */
    protected final int optionalParameters;

    public Command(CommandManager commandManager, String name, String description, CommandParameter... parameters) {
        this.commandManager = commandManager;
        this.name = name;
        this.description = description;
        this.parameters = parameters;

        int optionalParameters = 0;
        StringBuilder params = new StringBuilder();

        // Example: a required "player" and an optional "amount" give "<player> [amount]"; the
        // space inserted below separates that from the name.
        for (int i = 0; i < this.getParameters().length; i++) {
            String[] brackets = new String[] {"<", ">"};
            if (!this.getParameters()[i].isRequired()) {
                optionalParameters++;
                brackets = new String[] {"[", "]"};
            }
            if (params.length() == 0) params.append(brackets[0]).append(this.getParameters()[i].getParameter()).append(brackets[1]);
            else params.append(" ").append(brackets[0]).append(this.getParameters()[i].getParameter()).append(brackets[1]);
        }

        if (params.length() > 0) params.insert(0, " ");

        // A trigger of (char) 0 means none and becomes an empty string; otherwise the character is
        // prepended, so trigger '/' and name "give" give "/give <player> [amount]".
        this.syntax = (commandManager.getTrigger() == (char) 0 ? "" : commandManager.getTrigger()) + getName() + params;
        this.optionalParameters = optionalParameters;

        this.subCommands = new ArrayList<>();
        this.aliases = new ArrayList<>();

    }

    protected void addSubCommand(SubCommand subCommand) {
        this.subCommands.add(subCommand);
    }

    /**
     * Returns the first sub-command, in insertion order, whose isCommand accepts the name, or null
     * when none does.
     */
    public SubCommand getSubCommand(String name) {
        for (SubCommand subCommand : this.subCommands) {
            if (!subCommand.isCommand(name)) continue;
            return subCommand;
        }
        return null;
    }

    public List<SubCommand> getSubCommands() {
        return this.subCommands;
    }

    public boolean hasSubCommands() {
        if (this.subCommands.size() > 0) return true;
        return false;
    }

    /**
     * addAlias stores aliases lowercased with Locale.ROOT, so the incoming name is lowercased the
     * same way before the alias lookup.
     */
    public boolean isCommand(String name) {
        if (!this.name.equalsIgnoreCase(name))
            return this.aliases.contains(name.toLowerCase(Locale.ROOT));
        return true;
    }

    public CommandManager getCommandManager() {
        return this.commandManager;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSyntax() {
        return this.syntax;
    }

    public void addAlias(String alias) {
        this.aliases.add(alias.toLowerCase(Locale.ROOT));
    }

    public List<String> getAliases() {
        return this.aliases;
    }

    public CommandParameter[] getParameters() {
        return this.parameters;
    }

    /**
     * Scanner.findInLine stops at the first line separator, so tokens after a newline are not
     * read. The surrounding quotes are stripped from a quoted token, and the token text is kept as
     * the value.
     */
    public CommandParameter[] getParameters(String command) {
        List<String> parameters = new ArrayList<>();
        Scanner scanner = new Scanner(command);
        String parameter;

        while ((parameter = scanner.findInLine(regex)) != null) {
            if (parameter.startsWith("\"") && parameter.endsWith("\"") && parameter.length() > 1)
                parameter = parameter.substring(1, parameter.length() - 1);
            parameters.add(parameter);
        }

        scanner.close();
        CommandParameter[] parametersA = new CommandParameter[parameters.size()];

        // Type checks run in order: integer first, then boolean, then "contains a space", so `5
        // true "x y" z` types as INT, BOOLEAN, STRING_WITH_SPACES, STRING.
        for (int i = 0; i < parameters.size(); i++) {
            String p = parameters.get(i);
            Type type = Type.STRING;
            if (Integers.isInteger(p)) type = Type.INT;
            else if (Strings.isBoolean(p)) type = Type.BOOLEAN;
            else if (p.contains(" ")) type = Type.STRING_WITH_SPACES;
            parametersA[i] = new CommandParameter(type, p);
        }

        return parametersA;
    }

    /**
     * Returns null when the line fits, otherwise a message. Tokens beyond the declared parameters
     * are ignored by the break below, and the index in messages is zero-based.
     */
    public String isSyntaxCorrect(String command) {
        CommandParameter[] parameters = getParameters(command);
        if (parameters.length < this.getParameters().length - this.optionalParameters) return this.getSyntaxMessage();
        if (this.getParameters() == null || this.getParameters().length == 0) return null;
        for (int i = 0; i < parameters.length; i++) {
            if (this.getParameters().length < (i + 1)) break;
            CommandParameter parameter = this.getParameters()[i];
            CommandParameter p = parameters[i];
            // An integer token passes for any declared type whose name contains "INT": INT,
            // STRING_OR_INT and STRING_WITH_SPACES_OR_INT.
            if (p.getType() == Type.INT) {
                if (!parameter.getType().name().contains("INT"))
                    return "Error: the parameter " + i + " (\"" + p.getParameter() + "\") is an integer. It should be a " + parameter.getType();
            } else if (p.getType() == Type.BOOLEAN) {
                if (parameter.getType() != Type.BOOLEAN)
                    return "Error: the parameter " + i + " (\"" + p.getParameter() + "\") is a boolean. It should be a " + parameter.getType();
            } else {
                // The derived type always contains "STRING", so a string token passes for any
                // declared STRING* type and fails only against INT or BOOLEAN; for example, "abc"
                // against a declared INT gives an error.
                Type type = Type.STRING;
                if (((String) p.getParameter()).contains(" ")) type = Type.STRING_WITH_SPACES;
                if (parameter.getType() != type && (!type.name().contains("STRING") || !parameter.getType().name().contains("STRING")))
                    return "Error: the parameter " + i + " (\"" + p.getParameter() + "\") is a string. It should be a " + parameter.getType();
            }
        }
        return null;
    }

    public String getSyntaxMessage() {
        return Strings.capitalizeFirstLetter(this.name) + ": The correct syntax is " + this.syntax;
    }

    /**
     * Does nothing by default. CommandManager.executeCommand calls it only after the syntax check
     * passes, with the whole line and the parsed tokens.
     */
    public void execute(CommandSender sender, String line, CommandParameter[] args) {

    }

}
