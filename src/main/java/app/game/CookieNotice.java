package app.game;

/**
 * The cookie notice: its "more info" page. The real address is unknown; the host follows the
 * project's other placeholder hosts.
 */
final class CookieNotice {
	/**
	 * Every notice links to this one constant page.
	 */
	static final String infoUrl = "http://games.example/cookies.html";
}
