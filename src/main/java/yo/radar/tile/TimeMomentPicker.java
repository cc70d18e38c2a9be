/*
 * Builds the time-ordered list of RadarFrame moments to show for a radar type from forecast
 * timelines, marking the frame at the timeline's currentIndex as current. The catalog overload
 * sends the four radar types to pickCatalogMoments, which joins past radar moments with full hours
 * of the 15-minute precipitation forecast series, and sends the two precipitation types to the
 * timeline overload. That overload picks with rules per type: regional radars, Japan radar,
 * 15-minute precipitation, or a window around the current index for every other type. Every picker
 * reads times through ForecastTimeline.parseDate.
 */
package yo.radar.tile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rs.lib.time.TimeUtil;
import rs.lib.util.Assert;

import yo.radar.forecast.model.ForecastCatalog;
import yo.radar.forecast.model.ForecastSeries;
import yo.radar.forecast.model.ForecastTimeline;
import yo.radar.util.AppConfig;
import yo.radar.util.Logger;

public class TimeMomentPicker {
    private static final String TAG = AppConfig.APP_TAG + "::TimeMomentPicker";
    
    public static List<RadarFrame> pickMoments(RadarType radarType, ForecastCatalog catalog) {
    	List<RadarFrame> frames = null;
    	// A type not listed in this switch leaves frames null, so the caller gets null.
    	switch (radarType) {
            case FORECA_JAPAN_RADAR:
        	case FORECA_NA_RADAR:
        	case FORECA_EU_RADAR:
        	case FORECA_AUSTRALIA_RADAR:
                frames = pickCatalogMoments(radarType, catalog);
        		break;
        		
        	case FORECA_PRECIP_FORECAST_15MIN:
        	case FORECA_PRECIP_FORECAST:
                // FORECA_PRECIP_FORECAST reaches the default case of the timeline overload and is
                // picked by pickDefaultMoments.
                frames = pickMoments(radarType, catalog.getSeries(radarType.getCatalogKey()).timeline);
                break;
        }
        return frames;
    }

    /**
     * The radar series gives the current moment and up to six earlier ones; the 15-minute
     * precipitation series then extends the list forward.
     */
    private static List<RadarFrame> pickCatalogMoments(RadarType radarType, ForecastCatalog catalog) {
        ArrayList<RadarFrame> frames = new ArrayList<RadarFrame>();
        // Add frames from the radar series
        
        ForecastSeries series = catalog.getSeries(radarType.getCatalogKey());
        ForecastTimeline series_tl = series.timeline;
        List<String> series_times = series_tl.times;
        int series_pos = series_tl.currentIndex;
        Date series_date = ForecastTimeline.parseDate(series_times.get(series_pos));

        // current moment
        RadarFrame frame = new RadarFrame(series_date.getTime());
        frame.type = radarType;
        frame.current = true;
        // Earlier moments are added at index 0, so this current frame stays last in the list until
        // the forecast part begins.
        frames.add(frame);
        
        // past, every 30 minutes
        for (int i = series_pos - 1; i >= 0 && frames.size() < 7; i--) {
        	
        	// Walking back from the current index, only times on :00 or :30 with zero seconds are
        	// kept, until the list holds 7 frames.
        	Date tl_date = ForecastTimeline.parseDate(series_times.get(i));
        	boolean every30minutes = (TimeUtil.getMinutes(tl_date.getTime()) == 0 || TimeUtil.getMinutes(tl_date.getTime()) == 30);
        	boolean zeroSeconds = TimeUtil.getSeconds(tl_date.getTime()) == 0;
        	if (every30minutes && zeroSeconds) {
	        	RadarFrame f = new RadarFrame(tl_date.getTime());
	        	f.type = radarType;
	        	frames.add(0, f);
        	}
        }
        
        // 15 minutes forecast series
        ForecastSeries precip_series = catalog.getSeries(RadarType.FORECA_PRECIP_FORECAST_15MIN.getCatalogKey());
        ForecastTimeline precip_tl = precip_series.timeline;
        List<String> precip_times = precip_tl.times;
        // Starts one past the precipitation series' current index, so its current moment itself is
        // never used.
        int precip_pos = precip_tl.currentIndex + 1;
        int lastIndex = precip_pos;
        
        // This is the current radar frame, since all past frames were inserted before it.
        long prevMillis = frames.get(frames.size() - 1).getTime();
        
        // Full hour moments, as long as the series has no gap over 15 minutes
        for (int i = precip_pos; i < precip_times.size() && frames.size() < 19; i++) {
        	// Each time must be at most 15 minutes after the previously accepted one, starting
        	// from the radar time; full hours are added until 19 frames. With radar at 12:10 and
        	// forecast times 12:15, 12:30, 12:45, 13:00, the 13:00 frame is added; a first time of
        	// 12:40 is 30 minutes off and stops the loop at once.
        	Date precip_date = ForecastTimeline.parseDate(precip_times.get(i));
        	long millis = precip_date.getTime();
        	long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - prevMillis);
        	if (minutes <= 15) {
        	    if (TimeUtil.getMinutes(millis) == 0) {
        	    	RadarFrame f = new RadarFrame(millis);
        	    	f.type = RadarType.FORECA_PRECIP_FORECAST_15MIN;
        	    	frames.add(f);
        	    }
        	    prevMillis = millis;
        	    // Remembers where the gap-free run ended so the next loop resumes there.
        	    lastIndex = i;
        	}
        	else {
        		// break on gap
        		break;
        	}
        }
        
        // full hour moments at least 2 hours apart, up to 24 hours after the current moment
        for (int i = lastIndex; i < precip_times.size() && frames.size() < 31; i++) {
        	// frame is still the current radar frame; toHours truncates, so a last frame 24h59m
        	// ahead still passes and the loop stops only from 25 hours on, or at 31 frames.
        	RadarFrame lastFrame = frames.get(frames.size() - 1);
        	long timeDiffHours = TimeUnit.MILLISECONDS.toHours(lastFrame.getTime() - frame.getTime());
        	if (timeDiffHours > 24) {
        		break;
        	}
        	Date precip_date = ForecastTimeline.parseDate(precip_times.get(i));
        	long millis = precip_date.getTime();
    	    if (TimeUtil.getMinutes(millis) == 0) {
        	    lastFrame = frames.get(frames.size() - 1);
        	    // A full hour is added only when at least two whole hours follow the last frame,
        	    // so 14:00 after 13:00 is skipped and 15:00 is taken.
        	    long diff = TimeUnit.MILLISECONDS.toHours(millis - lastFrame.getTime());
        	    if (diff >= 2) {
        	    	RadarFrame f = new RadarFrame(millis);
        	    	f.type = RadarType.FORECA_PRECIP_FORECAST_15MIN;
        	    	frames.add(f);
        	    }
    	    }
        }
        
        return frames;
    }
    
    public static List<RadarFrame> pickMoments(RadarType radarType, ForecastTimeline timeline) {
		List<RadarFrame> frames;
    	switch (radarType) {
        	case FORECA_NA_RADAR:
        	case FORECA_EU_RADAR:
        	case FORECA_AUSTRALIA_RADAR:
        		frames = pickRadarMoments(radarType, timeline);
        		break;
        	case FORECA_JAPAN_RADAR:
        		frames = pickJapanRadarMoments(radarType, timeline);
        		break;
        	case FORECA_PRECIP_FORECAST_15MIN:
        		frames = pickPrecipMoments(radarType, timeline);
        		break;
        	default:
	        	frames = pickDefaultMoments(radarType, timeline);
	    }
    	return frames;
	}
    
    /**
     * Current moment, up to six past half-hours, then forward half-hours up to 10 frames, then
     * full hours up to 17 frames.
     */
    private static List<RadarFrame> pickRadarMoments(RadarType radarType, ForecastTimeline timeline) {
	    ArrayList<RadarFrame> frames = new ArrayList<RadarFrame>();
		List<String> times = timeline.times;
	    int pos = timeline.currentIndex;
	    Date date = ForecastTimeline.parseDate(times.get(pos));
	    RadarFrame frame = new RadarFrame(date.getTime());
	    frame.type = radarType;
	    frame.current = true;
	    frames.add(frame);
	    
	    // past
	    for (int i = pos - 1; i >= 0 && frames.size() < 7; i--) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	boolean every30minutes = (TimeUtil.getMinutes(tl_date.getTime()) == 0 || TimeUtil.getMinutes(tl_date.getTime()) == 30);
	    	boolean zeroSeconds = TimeUtil.getSeconds(tl_date.getTime()) == 0; 
	    	if (every30minutes && zeroSeconds) {
	        	// frame is reassigned here, but the later loops measure gaps from the list's last
	        	// element, not from this variable.
	        	frame = new RadarFrame(tl_date.getTime());
	        	frame.type = radarType;
	        	frames.add(0, frame);
	    	}
	    }
	    
	    // 30 minutes apart
	    for (int i = pos + 1; i < times.size() && frames.size() < 10; i++) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	boolean every30minutes = (TimeUtil.getMinutes(tl_date.getTime()) == 0 || TimeUtil.getMinutes(tl_date.getTime()) == 30);
	    	RadarFrame lastFrame = frames.get(frames.size() - 1);
	    	// A time more than 30 minutes after the last added frame is skipped even if it lies on
	    	// :00 or :30.
	    	long minutes = TimeUnit.MILLISECONDS.toMinutes(tl_date.getTime() - lastFrame.getTime());
	    	boolean min30apart = (minutes <= 30);
	    	boolean zeroSeconds = TimeUtil.getSeconds(tl_date.getTime()) == 0;
	    	if (min30apart && every30minutes && zeroSeconds) {
	        	frame = new RadarFrame(tl_date.getTime());
	        	frame.type = radarType;
	        	frames.add(frame);
	    	}
	    }
	    
	    // one hour apart
	    for (int i = pos + 1 + 3 /* skip the above */; i < times.size() && frames.size() < 17; i++) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	boolean every60minutes = (TimeUtil.getMinutes(tl_date.getTime()) == 0);
	    	RadarFrame lastFrame = frames.get(frames.size() - 1);
	    	long hours = TimeUnit.MILLISECONDS.toHours(tl_date.getTime() - lastFrame.getTime());
	    	// toHours truncates, so more than one hour means at least two: after 14:30, 15:00
	    	// gives 0 and 16:00 gives 1, both skipped, while 17:00 gives 2 and is added.
	    	boolean min60apart = (hours > 1);
	    	boolean zeroSeconds = TimeUtil.getSeconds(tl_date.getTime()) == 0; 
	    	if (min60apart && every60minutes && zeroSeconds) {
	        	frame = new RadarFrame(tl_date.getTime());
	        	frame.type = radarType;
	        	frames.add(frame);
	    	}
	    }
	    
	    return frames;
	}

	/**
	 * Same past and half-hour passes as pickRadarMoments without the hourly pass, so the list
	 * holds at most 10 frames.
	 */
	private static List<RadarFrame> pickJapanRadarMoments(RadarType radarType, ForecastTimeline timeline) {
	    ArrayList<RadarFrame> frames = new ArrayList<RadarFrame>();
		List<String> times = timeline.times;
	    int pos = timeline.currentIndex;
	    Date date = ForecastTimeline.parseDate(times.get(pos));
	    RadarFrame frame = new RadarFrame(date.getTime());
	    frame.type = radarType;
	    frame.current = true;
	    frames.add(frame);
	    
	    // past
	    for (int i = pos - 1; i >= 0 && frames.size() < 7; i--) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	boolean every30minutes = (TimeUtil.getMinutes(tl_date.getTime()) == 0 || TimeUtil.getMinutes(tl_date.getTime()) == 30);
	    	boolean zeroSeconds = TimeUtil.getSeconds(tl_date.getTime()) == 0; 
	    	if (every30minutes && zeroSeconds) {
	        	frame = new RadarFrame(tl_date.getTime());
	        	frame.type = radarType;
	        	frames.add(0, frame);
	    	}
	    }
	    
	    // 30 minutes apart
	    for (int i = pos + 1; i < times.size() && frames.size() < 10; i++) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	boolean every30minutes = (TimeUtil.getMinutes(tl_date.getTime()) == 0 || TimeUtil.getMinutes(tl_date.getTime()) == 30);
	    	RadarFrame lastFrame = frames.get(frames.size() - 1);
	    	long minutes = TimeUnit.MILLISECONDS.toMinutes(tl_date.getTime() - lastFrame.getTime());
	    	boolean min30apart = (minutes <= 30);
	    	boolean zeroSeconds = TimeUtil.getSeconds(tl_date.getTime()) == 0;
	    	if (min30apart && every30minutes && zeroSeconds) {
	        	frame = new RadarFrame(tl_date.getTime());
	        	frame.type = radarType;
	        	frames.add(frame);
	    	}
	    }
	    
	    return frames;
	}

	/**
	 * Takes a contiguous run of timeline entries around the current index, every entry kept
	 * whatever its minute.
	 */
	private static List<RadarFrame> pickDefaultMoments(RadarType radarType, ForecastTimeline timeline) {
		List<RadarFrame> frames = new ArrayList<RadarFrame>();
		
		int pos = timeline.currentIndex;
		// select image indexes
		int posStart = 4;
		int posEnd = 4;
		// The default window starts two entries back while posEnd reaches four ahead; both clamp
		// to the timeline's ends.
		int ns = Math.max(pos - 2, 0);
		int imageCount = timeline.times.size();
		int ne = Math.min(pos + posEnd, imageCount - 1);
		
		// adjust index window
		if (radarType == RadarType.FORECA_EU_RADAR ||
				radarType == RadarType.FORECA_NA_RADAR ||
				radarType == RadarType.FORECA_AUSTRALIA_RADAR ||
				radarType == RadarType.FORECA_JAPAN_RADAR) {
			// These four types widen the window to six entries each way.
			posStart = 6;
			posEnd = 6;
			ns = Math.max(pos - posStart, 0);
			ne = Math.min(pos + posEnd, imageCount - 1);
		}
		
		// start one moment before the current one when possible
		if (ns == pos && pos > 0) {
			ns = pos - 1;
		}
		
		// if the list's start is beyond the left edge then shrink the backward offset and extend the end
		if (ns < 0) {
			int d = posStart; 
			while (ns < 0) {
				d = d >> 1;  
				ns = pos - d; 
			}
			ne = Math.min(pos + posEnd + (pos - ns), imageCount - 1);
		}
		
		// With currentIndex 1 and 10 times, the default window is 0 to 5, giving 6 frames with the
		// second one current.
		for (int i = ns; i <= ne; i++) {
			Date date = timeline.getDate(i);
			Assert.notNull(date, "date null for " + timeline.times.get(i));
			if (date == null) {
				Logger.error(TAG, "pickDefaultMoments: date null for %s, position=%d", timeline.times.get(i), i);
				// A single unparsable entry discards the partial list and the method returns null.
				frames = null;
				break;
			}
			RadarFrame frame = new RadarFrame(date.getTime());
			frame.type = radarType;
			if (i == pos) {
				frame.current = true;
			}
			frames.add(frame);
		}
		return frames;
	}
	
	/**
	 * Current moment, then following full hours up to 13 frames, then sparser full hours up to 17
	 * frames.
	 */
	private static List<RadarFrame> pickPrecipMoments(RadarType radarType, ForecastTimeline timeline) {
	    ArrayList<RadarFrame> frames = new ArrayList<RadarFrame>();
		List<String> times = timeline.times;
	    int pos = timeline.currentIndex;
	    Date date = ForecastTimeline.parseDate(times.get(pos));
	    RadarFrame frame = new RadarFrame(date.getTime());
	    frame.type = radarType;
	    frame.current = true;
	    frames.add(frame);
	    
	    // past
	    for (int i = pos; i >= 0 && frames.size() < 1; i--) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	if (tl_date.getTime() < frame.getTime()) {
	    		boolean fullHour = (TimeUtil.getMinutes(tl_date.getTime()) == 0);
	    		if (fullHour && TimeUtil.getSeconds(tl_date.getTime()) == 0) {
		        	RadarFrame f = new RadarFrame(tl_date.getTime());
		        	f.type = radarType;
		        	frames.add(0, f);
	    		}
	    	}
	    }
	    
	    // next full hour moments, at most an hour apart
	    long prevMillis = frame.getTime();
	    int lastIndex = pos;
	    // Scans from the current index; entries not after the current time only update prevMillis.
	    for (int i = pos; i < times.size() && frames.size() < 13; i++) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	if (tl_date.getTime() > frame.getTime()) {
	    	    // The gap is measured from the previous timeline entry, not from the last added
	    	    // frame, and toHours truncates, so any gap under two hours passes.
	    	    if (TimeUnit.MILLISECONDS.toHours(tl_date.getTime() - prevMillis) <= 1) {
	    		    if (TimeUtil.getMinutes(tl_date.getTime()) == 0 && TimeUtil.getSeconds(tl_date.getTime()) == 0) {
		    	        RadarFrame f = new RadarFrame(tl_date.getTime());
		    	        f.type = radarType;
		    	        frames.add(f);
		    	        // Index of the last full hour added, where the three-hour pass resumes.
		    	        lastIndex = i;
	    		    }
	    	    }
	    	}
    	    // Updated for every entry, so an entry skipped for its gap still becomes the base for
    	    // the next gap check.
    	    prevMillis = tl_date.getTime();
	    }
	    
	    // then every 3 hours
	    long prevHourMillis = frames.get(frames.size() - 1).getTime();
	    prevMillis = prevHourMillis;
	    for (int i = lastIndex; i < times.size() && frames.size() < 17; i++) {
	    	Date tl_date = ForecastTimeline.parseDate(times.get(i));
	    	if (TimeUtil.getMinutes(tl_date.getTime()) == 0) {
        	    long hoursDiff = TimeUnit.MILLISECONDS.toHours(tl_date.getTime() - prevMillis);
	    	    // A full hour exactly three truncated hours after the last added frame is taken,
	    	    // so after 13:00 the entries 14:00 and 15:00 are passed over and 16:00 is added.
	    	    if (hoursDiff == 3) {
	                frame = new RadarFrame(tl_date.getTime());
	                frame.type = radarType;
	                frames.add(frame);
	                prevMillis = tl_date.getTime();
	    	    }
        	    else if (hoursDiff > 3) {
        	        // The last full hour before the gap, unless it is the frame added last.
        	        if (prevHourMillis != prevMillis) {
        	            frame = new RadarFrame(prevHourMillis);
        	            frame.type = radarType;
        	            frames.add(frame);
        	        }
        	        frame = new RadarFrame(tl_date.getTime());
        	        frame.type = radarType;
        	        frames.add(frame);
        	        prevMillis = tl_date.getTime();
        	    }
	    	    prevHourMillis = tl_date.getTime();
	    	}
	    }
	    return frames;
	}

}
