/*
 * Dialog whose confirm and cancel actions both call the owning screen's dismiss, so either choice
 * closes it.
 */
package unnamed;

final class MessageDialog extends Dialog 
{
	private final BaseScreen owner;

	MessageDialog(BaseScreen owner, String text, String confirmLabel) 
	{
		super(text, confirmLabel);
		this.owner = owner;
	}

	public final void onConfirm() 
	{
		owner.dismiss();
	}
	
	public final void onCancel() 
	{
		owner.dismiss();
	}
}
