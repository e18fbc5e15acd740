/*
 * A Command that is attached to another through addSubCommand and found there by name, ignoring
 * case.
 */
package it.ralrator.utilities.customcommands;

public abstract class SubCommand extends Command {

    public SubCommand(CommandManager commandManager, String name, String description, CommandParameter... parameters) {
        super(commandManager, name, description, parameters);
    }

}
