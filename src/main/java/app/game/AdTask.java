package app.game;

/**
 * A unit of AdColony work; creating one queues it on the manager.
 */
abstract class AdTask {
	final AdManager manager;

	AdTask(AdManager manager) {
		this.manager = manager;
		// The task is queued from the constructor, before subclass fields are set.
		manager.enqueue(this);
	}

	abstract void run();
}
