/* Stand-in for tika-core's ExternalParser, which lacks the static member c that the project calls. */
package org.apache.tika.parser.external;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tika.metadata.Metadata;

/** Extracts metadata from an external tool's output with its patterns. */
public class ExternalParser {
    private Map<Pattern, String> metadataPatterns = new HashMap<>();

    public void setMetadataExtractionPatterns(Map<Pattern, String> patterns) {
        this.metadataPatterns = patterns;
    }

    /** Each pattern that finds a match in a line adds group 1 under its key, or group 1 = group 2 when the key is empty. */
    public static void c(ExternalParser parser, InputStream stream, Metadata metadata) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (Map.Entry<Pattern, String> pattern : parser.metadataPatterns.entrySet()) {
                    Matcher matcher = pattern.getKey().matcher(line);
                    if (!matcher.find()) {
                        continue;
                    }
                    String key = pattern.getValue();
                    if (key != null && !key.isEmpty()) {
                        metadata.add(key, matcher.group(1));
                    } else {
                        metadata.add(matcher.group(1), matcher.group(2));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
