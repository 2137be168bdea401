package ca;

/** Parameters of the header or footer part of a dialog laid out by CircleDialogLayout; no caller reads a member yet. */
public class DialogButtonParams {
}
