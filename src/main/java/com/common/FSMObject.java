/*
 * Steps through timed states while active: each Update adds dt and moves to the next state once
 * the current state's time limit is exceeded, wrapping to state 0 and counting a cycle.
 */
package com.common;

public class FSMObject {
	public int[] states;
	public long[] timeLimits;
	public long timer;
	public boolean isCyclic;
	public int currentState, cycles;
	/**
	 * active starts false, so Update does nothing until it is set.
	 */
	public boolean active;
	
	public FSMObject(int statesCount) {
		states = new int[statesCount];
		timeLimits = new long[statesCount];
		isCyclic = true;
		currentState = 0;
	}
	
	public Boolean Update(long dt) {
		Boolean stateChange = false;
		if(active) {
			timer += dt;
			if(timer > timeLimits[currentState]) {
				timer -= timeLimits[currentState];
				currentState++;
				
				if(currentState == states.length) {
					currentState = 0;
					cycles++;
					// isCyclic true stops the machine after one full pass; false keeps it looping.
					if(isCyclic)
						active = false;
				}
				stateChange = true;
			}
		}
		return stateChange;
	}
	
	public void Reset() {
		timer = 0;
		currentState = 0;
	}
}
