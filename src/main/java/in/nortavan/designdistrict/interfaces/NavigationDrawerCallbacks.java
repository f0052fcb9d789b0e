package in.nortavan.designdistrict.interfaces;

/**
 * Implemented by drawer hosts to react when a drawer row is chosen.
 */
public interface NavigationDrawerCallbacks {
	/**
	 * Called when an item in the navigation drawer is selected.
	 */
	void onNavigationDrawerItemSelected(int position);
}
