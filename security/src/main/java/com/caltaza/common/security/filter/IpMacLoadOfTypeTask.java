/*
 * Periodically reloads the IP/MAC filter caches from the configuration of one named type. Each run
 * reads the type's source video and target service settings and passes each one present to
 * IpMacFilter.updateCache with its own mode and lists. It then schedules a fresh task on a new
 * Timer to run again after nsec seconds, so the chain continues with one new Timer per cycle.
 */
package com.caltaza.common.security.filter;

import com.caltaza.common.config.ConfigLoadTask;
import com.caltaza.common.config.nodes.ServiceChange;
import com.caltaza.common.config.nodes.Type;
import com.caltaza.common.config.nodes.VideoChange;
import com.caltaza.common.exception.Ex;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class IpMacLoadOfTypeTask extends TimerTask {
	private Logger logger = Logger.getLogger(IpMacLoadOfTypeTask.class);
	private String typename;
	private int nsec;
	public IpMacLoadOfTypeTask(int nsec,String typename){
		this.typename = typename;
		this.nsec = nsec;
	}

	private void init() {
		
			Type type;
			try {
				// Only Ex is caught. If the type or its plugin is null, the exception escapes
				// before the reschedule and the reload chain stops.
				type = ConfigLoadTask.getConfigTask().getRoot().getType(typename);
				
				if(type.getPlugin().getSourceVideo() != null){
					VideoChange videoChange = type.getPlugin().getSourceVideo();
					IpMacFilter.updateCache(videoChange.getIpfilter(), videoChange.getIpblackMap(), videoChange.getIpwhiteMap());
				}
				// When both settings are present, the service update runs after the video one, and
				// both write into the same shared static caches.
				if(type.getPlugin().getTargetService() != null){
					ServiceChange service = type.getPlugin().getTargetService();
					IpMacFilter.updateCache(service.getIpfilter(), service.getIpblackMap(), service.getIpwhiteMap());
				}

			} catch (Ex ex) {
				logger.warn("IpMac load of Type Task init error by apptype:"+typename,ex);
			}
		System.out.println(System.currentTimeMillis()+" !");   
        // reschedule a new task to reload after nsec seconds
        Timer timer = new Timer(true);
        // The reschedule happens even when loading failed. The delay is int arithmetic: nsec = 10
        // gives 10000 ms. The daemon timer does not keep the JVM alive.
        timer.schedule(new IpMacLoadOfTypeTask(nsec,typename), nsec * 1000 );
	}

	@Override
	public void run() {
		init();
	}

	/**
	 * Runs the first load on the main thread. The endless sleep keeps the process up so the
	 * reloads rescheduled every 10 seconds can fire.
	 */
	public static void main(String[] arg) throws Exception {
		IpMacLoadOfTypeTask typeTask = new IpMacLoadOfTypeTask(10,"ss");
		typeTask.run();
		while(true){
			Thread.sleep(1000);
		}
		
	}
}
