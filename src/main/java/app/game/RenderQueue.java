/*
 * Fixed list of scene layers, drawn in insertion order. It holds 20, so a 21st add throws
 * ArrayIndexOutOfBoundsException, and nothing here removes layers.
 */
package app.game;

public final class RenderQueue {

	SceneLayer[] commands = new SceneLayer[20];
	private int count = 0;

	public final void add(SceneLayer command) {
		commands[count++] = command;
	}

	public final void render() {
		if (DebugLog.profiling) {
			System.nanoTime();
		}
		for (int i = 0; i < count; i++) {
			commands[i].draw();
		}
		if (DebugLog.profiling) {
			int kind = IdRegistry.currentKind;
		}
	}
}
