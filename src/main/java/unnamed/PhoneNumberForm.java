/*
 * Shows an LCDUI form with one text field of at most 20 characters, using the caller's constraints
 * and prefilled with defaultValue. OK passes the typed text to onPhoneEntered, and cancel passes
 * defaultValue unchanged. Either way the display then switches to AppState.mainScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

abstract class PhoneNumberForm extends Form implements CommandListener {
	private TextField phoneField;
	private Command okCommand;
	private Command cancelCommand;
	ScreenCanvas owner;
	private String defaultValue;

	public PhoneNumberForm(ScreenCanvas owner, String title, String defaultValue, int constraints) {
		super(title);
		this.owner = owner;
		this.defaultValue = defaultValue;
		this.phoneField = new TextField("Nhap so dien thoai:", defaultValue, 20, constraints);
		this.append(this.phoneField);
		// Cancel has the lower priority.
		this.okCommand = new Command("OK", Command.OK, 1);
		this.cancelCommand = new Command("Huy", Command.BACK, 2);
		this.addCommand(this.okCommand);
		this.addCommand(this.cancelCommand);
		this.setCommandListener(this);
	}

	private void returnToOwner() {
		// Always switches to AppState.mainScreen, using the owner's midlet to reach the Display.
		Display.getDisplay(this.owner.midlet).setCurrent(AppState.mainScreen);
	}

	public void commandAction(Command command, Displayable displayable) {
		// Any exception from onPhoneEntered or the display switch is swallowed. If onPhoneEntered
		// throws, the display is not switched.
		try {
			if(command.equals(this.okCommand)) {
				this.onPhoneEntered(this.phoneField.getString());
				this.returnToOwner();
			} else if(command.equals(this.cancelCommand)) {
				// Cancel reports the original value, so subclasses see it the same as no change.
				this.onPhoneEntered(this.defaultValue);
				this.returnToOwner();
			}
		} catch (Exception e) {
		}
	}

	public abstract void onPhoneEntered(String number);
}
