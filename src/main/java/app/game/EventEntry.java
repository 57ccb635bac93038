package app.game;

/**
 * One logged event: its name, a count and up to two values (-1 when absent).
 */
public final class EventEntry {
	public final String name;
	public final int count;
	public final int value;
	public final int value2;

	public EventEntry(String name, int count) {
		// A missing value and a missing second value are both stored as -1.
		this(name, count, -1, -1);
	}

	public EventEntry(String name, int count, int value) {
		this(name, count, value, -1);
	}

	public EventEntry(String name, int count, int value, int value2) {
		this.name = name;
		this.count = count;
		this.value = value;
		this.value2 = value2;
	}

	@Override
	public String toString() {
		// Absent values print as -1, for example tap(1,-1,-1).
		return name + "(" + count + "," + value + "," + value2 + ")";
	}
}
