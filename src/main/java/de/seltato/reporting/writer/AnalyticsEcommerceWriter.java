/*
 * Builds Enhanced Ecommerce event hits on a shared tracker, each carrying the config's durable
 * custom dimensions. Impressions pile up through addToImpressionQueue until sendImpressionQueue
 * packs them into one hit. Both of those methods lock on the writer, so adding and flushing never
 * interleave. Clicks skip the queue and are sent at once.
 */
package de.seltato.reporting.writer;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.seltato.reporting.config.AnalyticsConfig;
import de.seltato.reporting.interfaces.AnalyticsEcommerceClickReportable;
import de.seltato.reporting.interfaces.AnalyticsEcommerceImpressionReportable;
import de.seltato.utils.RTLiLog;

/**
 * Enhanced ecommerce: product impressions are queued and sent in one hit, grouped by list;
 * product clicks are sent at once.
 */
public class AnalyticsEcommerceWriter {

    private static final String TAG = "AnalyticsEcommerceWriter";
    private static final String CATEGORY = "Ecommerce";

    private final Tracker tracker;
    private final AnalyticsConfig config;
    private final List<AnalyticsEcommerceImpressionReportable> impressionQueue = new ArrayList<>();

    public AnalyticsEcommerceWriter(Tracker tracker, AnalyticsConfig config) {
        this.tracker = tracker;
        this.config = config;
    }

    public synchronized void addToImpressionQueue(AnalyticsEcommerceImpressionReportable impression) {
        impressionQueue.add(impression);
    }

    /**
     * Sends all queued impressions in one non-interaction hit and empties the queue. An empty
     * queue sends nothing.
     */
    public synchronized void sendImpressionQueue() {
        if (impressionQueue.isEmpty()) {
            return;
        }

        HitBuilders.EventBuilder builder = newBuilder().setAction("Impression").setNonInteraction(true);
        Map<String, Integer> listIndexes = new LinkedHashMap<>();
        Map<String, Integer> productCounts = new LinkedHashMap<>();

        for (AnalyticsEcommerceImpressionReportable impression : impressionQueue) {
            Integer listIndex = listIndexes.get(impression.getListName());
            if (listIndex == null) {
                // Lists are numbered from 1 in order of first appearance, e.g. impressions in
                // lists A, B, A give A index 1 and B index 2, and each list's name is set once.
                listIndex = listIndexes.size() + 1;
                listIndexes.put(impression.getListName(), listIndex);
                builder.set("&il" + listIndex + "nm", impression.getListName());
            }
            // Products are numbered from 1 within their own list: for lists A, B, A the keys are
            // il1pi1, il2pi1 and il1pi2.
            int productIndex = productCounts.containsKey(impression.getListName()) ? productCounts.get(impression.getListName()) + 1 : 1;
            productCounts.put(impression.getListName(), productIndex);
            builder.set("&il" + listIndex + "pi" + productIndex + "id", impression.getProductId());
            builder.set("&il" + listIndex + "pi" + productIndex + "nm", impression.getProductName());
        }

        RTLiLog.d(TAG, "impressions " + impressionQueue.size());
        // The queue is cleared before the send, so if send throws, these impressions are gone
        // rather than sent again later.
        impressionQueue.clear();
        tracker.send(builder.build());
    }

    public void sendEcommerceClickEvent(AnalyticsEcommerceClickReportable click) {
        // A click uses product slot 1 and sends the list name as the product action list; no lock
        // is taken because the queue is not touched.
        HitBuilders.EventBuilder builder = newBuilder().setAction("Click").setLabel(click.getProductName())
                .set("&pa", "click")
                .set("&pal", click.getListName())
                .set("&pr1id", click.getProductId())
                .set("&pr1nm", click.getProductName());

        RTLiLog.d(TAG, "click " + click.getComment());
        tracker.send(builder.build());
    }

    /**
     * Each dimension's value is read here, at build time, so the hit carries the supplier's
     * current value; positions come in ascending order from the config's TreeMap.
     */
    private HitBuilders.EventBuilder newBuilder() {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(CATEGORY);
        for (Map.Entry<Integer, AnalyticsConfig.DurableCustomDimension> dimension : config.getDurableCustomDimensions().entrySet()) {
            builder.setCustomDimension(dimension.getKey(), dimension.getValue().getValue());
        }
        return builder;
    }
}
