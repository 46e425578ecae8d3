package com.eltelio.anthology.registry;

import java.util.ServiceLoader;

/** Optional gameplay-module hook discovered through {@link ServiceLoader}. */
public interface ContentBootstrap {
	void bootstrap();

	/** Run every discovered bootstrap once; later calls do nothing. */
	static void ensure() {
		Holder.run();
	}

	final class Holder {
		private static boolean done;

		private Holder() {}

		private static synchronized void run() {
			if (done) {
				return;
			}
			// Marked done before running, so a bootstrap that re-enters ensure returns at once
			// instead of recursing. A failed bootstrap is not retried.
			done = true;
			ServiceLoader.load(ContentBootstrap.class, ContentBootstrap.class.getClassLoader()).forEach(ContentBootstrap::bootstrap);
		}
	}
}
