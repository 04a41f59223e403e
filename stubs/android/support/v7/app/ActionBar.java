package android.support.v7.app;

/**
 * Stand-in for appcompat-v7's ActionBar, which no registry here serves: hands each call on to the
 * platform action bar.
 */
public class ActionBar {
	/**
	 * Appcompat's ActionBar has many more methods; only these six exist here.
	 */
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	public void setTitle(int resId) {
		bar.setTitle(resId);
	}

	public void show() {
		bar.show();
	}

	public void hide() {
		bar.hide();
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		bar.setDisplayHomeAsUpEnabled(enabled);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}
}
