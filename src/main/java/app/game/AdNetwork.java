/*
 * Reports network connectivity for the current AdController activity.
 */
package app.game;

final class AdNetwork {
	static boolean isConnected() {
		return DeviceUtil.isNetworkConnected(AdController.getActivity());
	}
}
