package ca;

/** Parameters of the progress or text part of a dialog laid out by CircleDialogLayout; no caller reads a member yet. */
public class DialogProgressParams {
}
