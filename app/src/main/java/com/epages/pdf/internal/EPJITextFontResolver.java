/*
 * Resolves fonts for PDF rendering while allowing aliases: before the parent resolver looks up a
 * font, each CSS family name is swapped for its registered font family. Mappings come from
 * addFontFamilyMapping, and resolveFont reads the map on every call, so a mapping added later
 * affects only later lookups.
 */
package com.epages.pdf.internal;

import java.util.HashMap;
import java.util.Map;

import org.xhtmlrenderer.css.value.FontSpecification;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.render.FSFont;

/**
 * Font resolver that also knows CSS font families under the names of loaded font families.
 */
public class EPJITextFontResolver extends ITextFontResolver {

    /**
     * Keys are CSS names without quotes. A second mapping for the same CSS name replaces the
     * first.
     */
    private final Map<String, String> familyMapping = new HashMap<>();

    public EPJITextFontResolver(SharedContext sharedContext) {
        super(sharedContext);
    }

    public void addFontFamilyMapping(String cssFamily, String fontFamily) {
        familyMapping.put(cssFamily, fontFamily);
    }

    @Override
    public FSFont resolveFont(SharedContext renderingContext, FontSpecification spec) {
        // With no families or no mappings, the spec passes through unchanged.
        if (spec.families == null || familyMapping.isEmpty()) {
            return super.resolveFont(renderingContext, spec);
        }
        // A new spec is filled in instead of editing the one passed in, so the caller's families
        // stay as they were.
        final FontSpecification mapped = new FontSpecification();
        mapped.size = spec.size;
        mapped.fontWeight = spec.fontWeight;
        mapped.fontStyle = spec.fontStyle;
        mapped.variant = spec.variant;
        mapped.families = new String[spec.families.length];
        for (int i = 0; i < spec.families.length; i++) {
            final String family = spec.families[i];
            // One leading and one trailing quote are stripped for the lookup, so "'Body'" finds
            // the mapping for Body. Unmapped names keep their original, possibly quoted, form.
            mapped.families[i] = familyMapping.getOrDefault(family.replaceAll("^[\"']|[\"']$", ""), family);
        }
        return super.resolveFont(renderingContext, mapped);
    }
}
