package standin.ffmpeg;

// Stand-in helper shared by the ffmpeg library stand-ins (RxFFmpeg, FFmpegCommand, EpMedia): runs
// the machine's ffmpeg/ffprobe as a process on the argv the app builds and reports progress parsed
// from ffmpeg's output. The binaries come from the system properties "ffmpeg.path" and
// "ffprobe.path", else from PATH.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegProcess {

    /** Receives progress while ffmpeg runs: percent 0..100 and the position reached in microseconds. */
    public interface ProgressListener {
        void onProgress(int percent, long timeUs);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final List<String> command = new ArrayList<>();
    private long durationUs = -1;
    private volatile Process process;
    private volatile boolean cancelled;
    private String lastLine = "";

    /** argv as the app builds it; a leading "ffmpeg" token names the binary and is replaced. */
    public FFmpegProcess(String[] argv) {
        List<String> args = new ArrayList<>(Arrays.asList(argv));
        if (!args.isEmpty() && "ffmpeg".equals(args.get(0))) args.remove(0);
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        command.add("-hide_banner");
        command.add("-nostdin");
        command.addAll(args);
        // An explicit -t (output length) is the whole of the work; otherwise the input's Duration.
        int t = args.indexOf("-t");
        if (t >= 0 && t + 1 < args.size()) {
            try {
                durationUs = (long) (Double.parseDouble(args.get(t + 1)) * 1_000_000);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** Runs ffmpeg to the end on the calling thread and returns its exit code (-1 if it could not start). */
    public int run(ProgressListener listener) {
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            lastLine = "ffmpeg could not start: " + e.getMessage();
            return -1;
        }
        if (cancelled) process.destroy();
        // ffmpeg ends its progress lines with '\r', the others with '\n'.
        try (InputStream err = process.getInputStream()) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    onLine(line.toString(), listener);
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            onLine(line.toString(), listener);
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            process.destroy();
            lastLine = String.valueOf(e.getMessage());
            return -1;
        }
    }

    private void onLine(String line, ProgressListener listener) {
        if (line.trim().isEmpty()) return;
        lastLine = line.trim();
        Matcher d = DURATION.matcher(line);
        if (durationUs < 0 && d.find()) durationUs = toUs(d);
        Matcher t = TIME.matcher(line);
        if (t.find() && listener != null) {
            long timeUs = toUs(t);
            int percent = durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : 0;
            listener.onProgress(percent, timeUs);
        }
    }

    private static long toUs(Matcher m) {
        double s = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (s * 1_000_000);
    }

    /** The last line ffmpeg printed: its error message when it fails. */
    public String getMessage() {
        return lastLine;
    }

    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Runs ffprobe with the given arguments and returns what it prints, or "" when it fails. */
    public static String probe(String... args) {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("ffprobe.path", "ffprobe"));
        cmd.add("-v");
        cmd.add("error");
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            return p.waitFor() == 0 ? out.toString("UTF-8") : "";
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }
}
