/*
 * Declares one command parameter: its type, a value, and whether it may be left out.
 */
package it.ralrator.utilities.customcommands;

public class CommandParameter {

    private final Command.Type type;
    /**
     * Holds the parameter's name when declared, and the typed text in the parameters handed to
     * execute, as CommandTest shows.
     */
    private final Object parameter;
    private final boolean required;

    public CommandParameter(Command.Type type, Object parameter) {
        this(type, parameter, true);
    }

    public CommandParameter(Command.Type type, Object parameter, boolean required) {
        this.type = type;
        this.parameter = parameter;
        this.required = required;
    }

    public Command.Type getType() {
        return this.type;
    }

    public Object getParameter() {
        return this.parameter;
    }

    public boolean isRequired() {
        return this.required;
    }

}
