package info.velrenex.android.doran.dialog;

/**
 * Receives a dialog's button: id counts from 1 in the order the buttons were given; status 1 is a
 * button pressed and released on it.
 */
public interface ButtonEvent
{
	/**
	 * Dialog only ever sends status 1.
	 */
	public void action(int id, int status);
}
