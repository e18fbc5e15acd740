/*
 * Tests CommandManager and Command with one command of four parameters. A typed line runs it with
 * the text of each value, and wrong lines are refused with readable reasons. The syntax is written
 * with and without a trigger, and aliases and subcommands are found ignoring case.
 */
package it.ralrator.utilities.customcommands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.ralrator.utilities.customcommands.Command.Type;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommandTest {

    static class Give extends Command {

        /**
         * Stays null until execute runs, which refusesAWrongLine relies on.
         */
        Object[] received;

        Give(CommandManager manager) {
            // Only reason is optional, so a line may end after item.
            super(manager, "give", "Gives an item", new CommandParameter(Type.INT, "amount"), new CommandParameter(Type.BOOLEAN, "silent"),
                    new CommandParameter(Type.STRING_WITH_SPACES, "item"), new CommandParameter(Type.STRING, "reason", false));
        }

        @Override
        public void execute(CommandSender sender, String line, CommandParameter[] args) {
            received = Arrays.stream(args).map(CommandParameter::getParameter).toArray();
        }

    }

    @Test
    void runsACommandFromATypedLine() {
        CommandManager manager = new CommandManager('/');
        Give give = (Give) manager.registerCommand(new Give(manager));

        // The quotes keep "diamond sword" as one STRING_WITH_SPACES value.
        assertTrue(manager.executeCommand(new CommandSender() {}, "/give 5 true \"diamond sword\" gift"));
        // Each value arrives as the text typed, even the INT and BOOLEAN ones.
        assertArrayEquals(new Object[] {"5", "true", "diamond sword", "gift"}, give.received);
        assertSame(manager, give.getCommandManager());
        // Accepted without the optional reason, and with a null sender.
        assertTrue(manager.executeCommand(null, "/give 1 false stone"));
    }

    @Test
    void refusesAWrongLine() {
        CommandManager manager = new CommandManager('/');
        Give give = (Give) manager.registerCommand(new Give(manager));

        // The required item is missing, so nothing runs.
        assertFalse(manager.executeCommand(null, "/give 5 true"));
        assertFalse(manager.executeCommand(null, ""));
        // Required parameters appear in angle brackets and optional ones in square brackets, after
        // the trigger.
        assertEquals("Give: The correct syntax is /give <amount> <silent> <item> [reason]", give.isSyntaxCorrect("5 true"));
        // "7" is read as an integer, which a STRING_WITH_SPACES parameter refuses.
        assertTrue(give.isSyntaxCorrect("5 true 7").contains("(\"7\") is an integer. It should be a STRING_WITH_SPACES"));
        assertTrue(give.isSyntaxCorrect("5 yes stone").contains("\"yes\") is a string. It should be a BOOLEAN"));
        assertNull(give.received);
    }

    @Test
    void writesTheSyntaxWithoutATrigger() {
        // A manager built without a trigger puts no sign in front of the name.
        assertEquals("give <amount> <silent> <item> [reason]", new Give(new CommandManager()).getSyntax());
    }

    @Test
    void findsAliasesAndSubCommands() {
        CommandManager manager = new CommandManager('/');
        Give give = (Give) manager.registerCommand(new Give(manager));
        give.addAlias("Hand");
        // SubCommand is abstract, hence the empty anonymous subclass.
        SubCommand all = new SubCommand(manager, "all", "Gives to everyone") {};
        give.addSubCommand(all);

        assertSame(give, manager.getCommand("/hand"));
        // The alias was added as "Hand" and matches both "/hand" and "/HAND".
        assertTrue(manager.executeCommand(null, "/HAND 2 false dirt"));
        assertSame(all, give.getSubCommand("ALL"));
        assertNull(give.getSubCommand("none"));
    }

}
