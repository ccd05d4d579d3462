package unnamed;

/**
 * Confirm and cancel behave alike; each only calls owner.dismiss().
 */
final class ReloadCommandHandler extends Dialog 
{
	private final BaseScreen owner;

	ReloadCommandHandler(BaseScreen owner, String comfirm, String cancel) 
	{
		super(comfirm, cancel);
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
