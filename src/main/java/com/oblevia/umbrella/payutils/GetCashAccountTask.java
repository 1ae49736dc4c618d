/*
 * Submits a task to ExecutorManager's executor; the submitted task's body is empty.
 */
package com.oblevia.umbrella.payutils;

import android.content.Context;

public class GetCashAccountTask{	
	
	public void execute(final Context context){
		ExecutorManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
}
