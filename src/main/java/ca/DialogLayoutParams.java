package ca;

/** Parameters of a frame area of a dialog laid out by CircleDialogLayout (top, body, bottom); no caller reads a member yet. */
public class DialogLayoutParams {
}
