/*
 * Issues GPU occlusion queries that test whether any screen area still holds far-plane depth,
 * caching one query per front portal, back portal and depth. querySkyVisibility draws an invisible
 * full-screen triangle inside a samples-passed query. shouldRenderSky later reads the result
 * without blocking and answers true until a result arrives. The map is trimmed toward 128 entries,
 * and clear deletes every query object.
 */
package com.eltelio.anthology.portal.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_757;
import net.minecraft.class_8251;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

/** GPU occlusion cache for far-horizon sky geometry visible through active portals. */
public final class PortalSkyQueries {
	private static final int MAX_ENTRIES = 128;
	/**
	 * Access order (third argument true) moves each looked-up entry to the end, so trim meets the
	 * least recently used keys first.
	 */
	private static final LinkedHashMap<Key, QueryState> QUERIES = new LinkedHashMap<>(16, 0.75F, true);

	private PortalSkyQueries() {}

	public static boolean shouldRenderSky(UUID frontId, UUID backId, int depth) {
		QueryState state = QUERIES.get(new Key(frontId, backId, depth));
		if (state == null) {
			return true;
		}
		poll(state);
		// A missing entry, a pending first query or a nonzero sample count all mean render; only a
		// finished query with zero samples skips the sky.
		return !state.hasResult || state.visible;
	}

	public static void querySkyVisibility(UUID frontId, UUID backId, int depth) {
		Key key = new Key(frontId, backId, depth);
		QueryState state = QUERIES.computeIfAbsent(key,
				ignored -> new QueryState(GL15.glGenQueries()));
		poll(state);
		// A pending query still owns its object, so no new query is issued until poll has read the
		// previous result.
		if (state.inFlight) {
			trim();
			return;
		}

		class_9801 mesh = buildFarPlane();
		if (mesh == null) {
			trim();
			return;
		}
		Matrix4fStack modelView = RenderSystem.getModelViewStack();
		Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
		class_8251 sorting = RenderSystem.getVertexSorting();
		int previousDepth = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
		modelView.pushMatrix();
		GL15.glBeginQuery(GL15.GL_SAMPLES_PASSED, state.query);
		try {
			RenderSystem.enableDepthTest();
			RenderSystem.depthMask(false);
			// With depth writes and colour off, the triangle only counts samples and leaves the
			// frame unchanged.
			RenderSystem.colorMask(false, false, false, false);
			RenderSystem.disableBlend();
			RenderSystem.disableCull();
			GL11.glDepthFunc(GL11.GL_LEQUAL);
			modelView.identity();
			RenderSystem.applyModelViewMatrix();
			// Identity model-view and projection make the vertex coordinates clip-space values, so
			// the triangle sits at the far plane whatever the camera.
			RenderSystem.setProjectionMatrix(new Matrix4f(), sorting);
			RenderSystem.setShader(class_757::method_34539);
			class_286.method_43433(mesh);
		} finally {
			GL15.glEndQuery(GL15.GL_SAMPLES_PASSED);
			state.inFlight = true;
			GL11.glDepthFunc(previousDepth);
			RenderSystem.colorMask(true, true, true, true);
			RenderSystem.depthMask(true);
			RenderSystem.enableCull();
			RenderSystem.setProjectionMatrix(projection, sorting);
			modelView.popMatrix();
			RenderSystem.applyModelViewMatrix();
		}
		trim();
	}

	public static void clear() {
		for (QueryState state : QUERIES.values()) {
			GL15.glDeleteQueries(state.query);
		}
		QUERIES.clear();
	}

	private static void poll(QueryState state) {
		if (!state.inFlight || GL15.glGetQueryObjecti(state.query, GL15.GL_QUERY_RESULT_AVAILABLE) == GL11.GL_FALSE) {
			return;
		}
		state.visible = GL15.glGetQueryObjecti(state.query, GL15.GL_QUERY_RESULT) != GL11.GL_FALSE;
		state.hasResult = true;
		state.inFlight = false;
	}

	/** A single triangle covering the whole screen at the far plane. */
	private static class_9801 buildFarPlane() {
		class_287 builder = class_289.method_1348().method_60827(class_293.class_5596.field_27379, class_290.field_1592);
		// Vertices (-1,-1), (3,-1) and (-1,3) give the edge x+y=2, which passes through corner
		// (1,1), so one triangle covers the whole [-1,1] screen square.
		builder.method_22912(-1.0F, -1.0F, 0.99999F);
		builder.method_22912(3.0F, -1.0F, 0.99999F);
		builder.method_22912(-1.0F, 3.0F, 0.99999F);
		return builder.method_60794();
	}

	private static void trim() {
		Iterator<Map.Entry<Key, QueryState>> iterator = QUERIES.entrySet().iterator();
		while (QUERIES.size() > MAX_ENTRIES && iterator.hasNext()) {
			QueryState state = iterator.next().getValue();
			// Entries with a pending query are skipped, so the map can stay above 128 while they
			// are all in flight.
			if (!state.inFlight) {
				GL15.glDeleteQueries(state.query);
				iterator.remove();
			}
		}
	}

	private static final class QueryState {
		private final int query;
		private boolean inFlight;
		private boolean hasResult;
		private boolean visible = true;

		private QueryState(int query) {
			this.query = query;
		}
	}

	private record Key(UUID frontId, UUID backId, int depth) {}
}
