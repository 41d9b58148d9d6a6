/*
 * Checks each selected load and returns at the first reader without a packet, leaving prepared
 * false until a later run.
 */
package rtsp;

/**
 * Work on a period's handler. Type 1 prepares the period once every selected load's reader has
 * its first packet.
 */
public final class PeriodTask implements Runnable {
    public final RtspPeriod period;
    public final int type;

    public PeriodTask(RtspPeriod period, int type) {
        this.period = period;
        this.type = type;
    }

    @Override
    public void run() {
        for (LoadInfo info : period.selectedLoads) {
            if (!info.loadable.reader.firstPacketRead) {
                return;
            }
        }
        // With no selected loads, this line is reached at once.
        period.prepared = true;
    }
}
