/*
 * Gives other code direct read and write access to private state of the mixin target class, picked
 * by the string in each @Accessor: the section render dispatcher, view area, occlusion graph,
 * visible-section list and global block-entity set, along with cached camera position and
 * rotation, transparency-sort position, cloud buffer and cloud cache values, and a rain-sound
 * counter. Every field except the section render dispatcher has a getter and setter pair, so a
 * caller can read values, substitute its own, and write the saved ones back. That order is up to
 * the caller; nothing here enforces it, and setters assign with no checks.
 */
package com.eltelio.anthology.mixins.portal.client;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Set;

import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_291;
import net.minecraft.class_4063;
import net.minecraft.class_761;
import net.minecraft.class_769;
import net.minecraft.class_846;
import net.minecraft.class_8679;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_761.class)
public interface LevelRendererPortalViewAreaAccessor {
    /**
     * This is the only field with no setter here, so the dispatcher can be read but not replaced
     * through this interface.
     */
    @Accessor("sectionRenderDispatcher")
    class_846 anthology$getSectionRenderDispatcher();

    @Accessor("viewArea")
    class_769 anthology$getViewArea();

    @Accessor("viewArea")
    void anthology$setViewArea(class_769 viewArea);

    @Accessor("sectionOcclusionGraph")
    class_8679 anthology$getSectionOcclusionGraph();

    @Mutable
    @Accessor("sectionOcclusionGraph")
    void anthology$setSectionOcclusionGraph(class_8679 sectionOcclusionGraph);

    @Accessor("visibleSections")
    ObjectArrayList<class_846.class_851> anthology$getVisibleSections();

    @Mutable
    @Accessor("visibleSections")
    void anthology$setVisibleSections(ObjectArrayList<class_846.class_851> visibleSections);

    @Accessor("globalBlockEntities")
    Set<class_2586> anthology$getGlobalBlockEntities();

    @Mutable
    @Accessor("globalBlockEntities")
    void anthology$setGlobalBlockEntities(Set<class_2586> globalBlockEntities);

    /**
     * From here down, each get and set pair reads or writes one cached field; a caller that swaps
     * in other values must keep every pair it changed so it can write all of them back.
     */
    @Accessor("lastCameraSectionX")
    int anthology$getLastCameraSectionX();

    @Accessor("lastCameraSectionX")
    void anthology$setLastCameraSectionX(int value);

    @Accessor("lastCameraSectionY")
    int anthology$getLastCameraSectionY();

    @Accessor("lastCameraSectionY")
    void anthology$setLastCameraSectionY(int value);

    @Accessor("lastCameraSectionZ")
    int anthology$getLastCameraSectionZ();

    @Accessor("lastCameraSectionZ")
    void anthology$setLastCameraSectionZ(int value);

    @Accessor("prevCamX")
    double anthology$getPrevCamX();

    @Accessor("prevCamX")
    void anthology$setPrevCamX(double value);

    @Accessor("prevCamY")
    double anthology$getPrevCamY();

    @Accessor("prevCamY")
    void anthology$setPrevCamY(double value);

    @Accessor("prevCamZ")
    double anthology$getPrevCamZ();

    @Accessor("prevCamZ")
    void anthology$setPrevCamZ(double value);

    @Accessor("prevCamRotX")
    double anthology$getPrevCamRotX();

    @Accessor("prevCamRotX")
    void anthology$setPrevCamRotX(double value);

    @Accessor("prevCamRotY")
    double anthology$getPrevCamRotY();

    @Accessor("prevCamRotY")
    void anthology$setPrevCamRotY(double value);

    @Accessor("xTransparentOld")
    double anthology$getTransparentSortX();

    @Accessor("xTransparentOld")
    void anthology$setTransparentSortX(double value);

    @Accessor("yTransparentOld")
    double anthology$getTransparentSortY();

    @Accessor("yTransparentOld")
    void anthology$setTransparentSortY(double value);

    @Accessor("zTransparentOld")
    double anthology$getTransparentSortZ();

    @Accessor("zTransparentOld")
    void anthology$setTransparentSortZ(double value);

    @Accessor("cloudBuffer")
    class_291 anthology$getCloudBuffer();

    @Accessor("cloudBuffer")
    void anthology$setCloudBuffer(class_291 value);

    @Accessor("generateClouds")
    boolean anthology$getGenerateClouds();

    @Accessor("generateClouds")
    void anthology$setGenerateClouds(boolean value);

    @Accessor("prevCloudX")
    int anthology$getPrevCloudX();

    @Accessor("prevCloudX")
    void anthology$setPrevCloudX(int value);

    @Accessor("prevCloudY")
    int anthology$getPrevCloudY();

    @Accessor("prevCloudY")
    void anthology$setPrevCloudY(int value);

    @Accessor("prevCloudZ")
    int anthology$getPrevCloudZ();

    @Accessor("prevCloudZ")
    void anthology$setPrevCloudZ(int value);

    /**
     * The getter returns the reference the field holds, so a saved value is that same object.
     */
    @Accessor("prevCloudColor")
    class_243 anthology$getPrevCloudColor();

    @Accessor("prevCloudColor")
    void anthology$setPrevCloudColor(class_243 value);

    @Accessor("prevCloudsType")
    class_4063 anthology$getPrevCloudsType();

    @Accessor("prevCloudsType")
    void anthology$setPrevCloudsType(class_4063 value);

    @Accessor("rainSoundTime")
    int anthology$getRainSoundTime();

    @Accessor("rainSoundTime")
    void anthology$setRainSoundTime(int value);
}
