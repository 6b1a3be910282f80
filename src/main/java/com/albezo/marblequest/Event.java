/*
 * A single-action callback, with a shared instance whose action does nothing.
 */
package com.albezo.marblequest;

public interface Event {
	
	void action();
	/// Does nothing...
	final Event nop = new Event() {
		@Override
		public void action() { }
	};

}
