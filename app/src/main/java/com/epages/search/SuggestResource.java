/*
 * Serves product suggestions over REST as JSON or XML, and as JSONP for script-tag callers. Both
 * endpoints turn the path parameters for datasource and shop, plus the language and query
 * parameters, into an index and a suggestions request. The injected suggester answers that
 * request. The plain endpoint maps an empty result to 204 No Content. The JSONP endpoint always
 * returns 200 with the response wrapped in a callback invocation. Jersey's JSONP support reads the
 * callback from an annotation built per request.
 */
package com.epages.search;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.Index;
import com.epages.search.api.Suggester;
import com.epages.search.api.SuggestionsRequest;
import com.epages.search.api.model.SuggestionsResponse;

import java.lang.annotation.Annotation;
import java.util.Locale;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.glassfish.jersey.server.JSONP;

/**
 * Resolves to product/{dsName}/{shopGUID}/suggest, with the JSONP variant under .../suggest/jsonp.
 */
@Path(value = "product/{dsName}/{shopGUID}/" + SuggestResource.PATH)
public class SuggestResource {

    public static final String CALLBACK = "callback";
    public static final String JSONP = "jsonp";
    public static final String QUERY = "q";
    public static final String LANG = "lang";
    public static final String PATH = "suggest";

    private final Suggester suggester;

    @Inject
    public SuggestResource(final Suggester suggester) {
        this.suggester = suggester;
    }

    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response suggest(
            @PathParam("dsName") final String dsName,
            @PathParam("shopGUID") final GUID shopGUID,
            @QueryParam(LANG) final Locale language,
            @QueryParam(QUERY) final String query,
            @Context final UriInfo info) {

        final SuggestionsResponse suggestions = getSuggestionResponse(dsName, shopGUID, language, query, info);
        // An empty suggestion set yields 204 with no body, so clients must handle a response
        // without content.
        if (suggestions.isEmpty()) {
            return Response.noContent().build();
        }
        else {
            return Response.ok(suggestions).build();
        }
    }

    /**
     * Jersey's JSONP support wraps the result in the cleaned callback, which the response
     * carries as its JSONP annotation.
     */
    @GET
    @Path(JSONP)
    @Produces("application/javascript; charset=UTF-8")
    public Response suggestJSONP(
            @PathParam("dsName") final String dsName,
            @PathParam("shopGUID") final GUID shopGUID,
            @QueryParam(CALLBACK) String callback,
            @QueryParam(LANG) final Locale language,
            @QueryParam(QUERY) final String query,
            @Context final UriInfo info) {

        // Without a callback parameter the name stays null, and the annotation falls back to
        // Jersey's default callback.
        if (callback != null) {
            // Backslashes are doubled before quotes are escaped, so the backslashes added for
            // quotes are not doubled again. For example, cb'x becomes window['cb\'x'], a bracket
            // lookup on window rather than raw text spliced into the script.
            callback = "window['" + callback.replace("\\", "\\\\").replace("'", "\\'") + "']";
        }
        // Unlike the plain endpoint, an empty result is still returned here as 200 and wrapped in
        // the callback.
        return Response.ok().entity(getSuggestionResponse(dsName, shopGUID, language, query, info),
                new Annotation[] { jsonp(callback) }).build();
    }

    /**
     * A JSONP annotation naming the callback itself; Jersey's default callback when there is none.
     */
    private static JSONP jsonp(final String callback) {
        // The annotation is implemented inline because the callback name is only known per
        // request.
        return new JSONP() {
            @Override
            public Class<? extends Annotation> annotationType() {
                return JSONP.class;
            }

            @Override
            public String callback() {
                return callback == null ? DEFAULT_CALLBACK : callback;
            }

            @Override
            public String queryParam() {
                // An empty query parameter name leaves the callback to the value above instead of
                // having Jersey read it from the request.
                return "";
            }
        };
    }

    private SuggestionsResponse getSuggestionResponse(
            final String dsName,
            final GUID shopGUID,
            final Locale language,
            final String query,
            final UriInfo info) {

        final SuggestionsRequest request = getSuggestionRequest(dsName, shopGUID, language, query, info);
        return suggester.get(request);
    }

    private SuggestionsRequest getSuggestionRequest(
            final String dsName,
            final GUID shopGUID,
            final Locale locale,
            final String query,
            final UriInfo info) {

        // The index is identified by datasource name and shop GUID; the request URI is recorded on
        // the suggestions request as well.
        final Index index = Index.create(dsName, shopGUID);

        final SuggestionsRequest.Builder builder = new SuggestionsRequest.Builder(index, locale, query)
                .withRequestUri(info.getRequestUri());

        return builder.build();
    }
}
