/*
 * Parses a JSON stream into a class, or into a generic type given as a TypeReference, using one
 * shared Jackson ObjectMapper. Read and parse failures are rethrown as UncheckedIOException, so
 * callers need no checked handling. The TypeReference form serves targets such as lists of a type,
 * which a Class cannot express.
 */
package com.atlassian.addon.connect.hercules.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class JsonParser {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> T parse(InputStream in, Class<T> type) {
        try {
            return MAPPER.readValue(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T parse(InputStream in, TypeReference<T> type) {
        try {
            return MAPPER.readValue(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
