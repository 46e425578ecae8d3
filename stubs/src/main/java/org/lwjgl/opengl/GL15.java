// Stand-in for OpenGL 1.5's occlusion queries as LWJGL binds them: a device with no GPU behind it.
package org.lwjgl.opengl;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries are named, begun, ended and read. Nothing is drawn here, so the depth buffer stays
 * clear and every sample a query covers passes: an ended query's result is ready at once and
 * nonzero.
 */
public final class GL15 {
    public static final int GL_SAMPLES_PASSED = 0x8914;
    public static final int GL_QUERY_RESULT = 0x8866;
    public static final int GL_QUERY_RESULT_AVAILABLE = 0x8867;
    private static final Map<Integer, Boolean> QUERIES = new HashMap<>();
    private static int nextQuery = 1;
    private static int active;

    private GL15() {
    }

    public static int glGenQueries() {
        QUERIES.put(nextQuery, false);
        return nextQuery++;
    }

    public static void glBeginQuery(int target, int query) {
        QUERIES.put(query, false);
        active = query;
    }

    public static void glEndQuery(int target) {
        QUERIES.put(active, true);
    }

    public static int glGetQueryObjecti(int query, int name) {
        return Boolean.TRUE.equals(QUERIES.get(query)) ? 1 : GL11.GL_FALSE;
    }

    public static void glDeleteQueries(int query) {
        QUERIES.remove(query);
    }
}
