/*
 * Reads the device's total memory from the first line of /proc/meminfo.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备总内存（字节），读 /proc/meminfo；读不到时为 0
 */
public class MemoryUtil {
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line == null) {
                return 0;
            }
            String[] parts = line.trim().split("\\s+");
            // The second token is taken as kB, so "MemTotal: 3913784 kB" gives 3913784 * 1024; a
            // missing or non-numeric token yields 0.
            return Long.parseLong(parts[1]) * 1024L;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
