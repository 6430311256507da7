package adnetwork;

/**
 * Stand-in for the ad network's SDK, which the project does not have. It shows nothing: it only
 * keeps what it was asked, so that the game's ad calls run and can be checked.
 */
public class AdNetwork {
	public boolean bannerLoaded = false;
	public boolean bannerVisible = false;
	public boolean interstitialLoaded = false;
	public int interstitialsShown = 0;

	public void loadBanner() {
		bannerLoaded = true;
	}

	public void setBannerVisible(boolean visible) {
		bannerVisible = visible;
	}

	public void loadInterstitial() {
		interstitialLoaded = true;
	}

	public boolean isInterstitialLoaded() {
		return interstitialLoaded;
	}

	/**
	 * An interstitial is shown once; another has to be loaded before the next.
	 */
	public void showInterstitial() {
		interstitialLoaded = false;
		interstitialsShown++;
	}
}
