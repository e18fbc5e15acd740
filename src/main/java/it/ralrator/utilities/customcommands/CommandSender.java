package it.ralrator.utilities.customcommands;

/**
 * Whoever runs a command; the caller of CommandManager.executeCommand hands it in.
 */
public interface CommandSender {

}
