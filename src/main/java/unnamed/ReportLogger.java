/*
 * Debug logger that prefixes each message with the owning controller's load, fail, show and error
 * counters, then appends every given value, using a decoded constant in place of null values.
 */
package unnamed;

import com.support.adc.StringDecoder;

class ReportLogger {
    /**
     * log reads owner.state on every enabled call, so this must be non-null before logging.
     */
    AdLoadController owner;

    ReportLogger(AdLoadController owner) {
        this.owner = owner;
    }

    void log(Object... values) {
        // The whole message is skipped while Logger2 is disabled, so the counters are only read
        // when a line is actually written.
        if (Logger2.isEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""))
                    .append(this.owner.state.loadCount)
                    .append(StringDecoder.decode(""))
                    .append(this.owner.state.failCount)
                    .append(StringDecoder.decode(""))
                    .append(this.owner.state.showCount)
                    .append(StringDecoder.decode(""))
                    .append(this.owner.state.errorCount)
                    .append(StringDecoder.decode(""));

            for (int n = 0; n < values.length; ++n) {
                Object value = values[n];
                builder.append(value == null ? StringDecoder.decode("") : value.toString());
            }

            Logger2.debug(StringDecoder.decode(""), builder.toString());
        }
    }
}
