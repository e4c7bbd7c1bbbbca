/*
 * REST endpoints under product/{dsName} that turn requests into asynchronous index tasks and
 * answer with an accepted response that describes the task. There are endpoints to create indexes
 * for many shops or for one shop, to update or delete products, and to drop a shop index. Each
 * builds an Index from the path and body and hands it to IndexTaskService.
 */
package com.epages.index;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.index.entities.IndexItems;
import com.epages.task.api.Task;
import com.epages.task.internal.TaskResourceResponseBuilder;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("product/{dsName}")
public final class IndexResource {

    private final IndexTaskService indexService;

    @Inject
    public IndexResource(final IndexTaskService indexService) {
        super();
        this.indexService = indexService;
    }

	@POST
    @Consumes({"application/json", "application/xml"})
	@Produces({"application/json", "application/xml"})
    public Response createIndex(@PathParam("dsName") final String dsName,
            final UpdateSearch entity) {

        // The GUID is left null because CreateShopIndicesTask sets it from each item's resource
        // id.
        final Index index = new Index(dsName, null, entity.getReplicationToken());
        Task task = indexService.createIndexForShops(index, entity.getIndexItems().getItems());
        return new TaskResourceResponseBuilder(task).accepted();

    }

    @POST
	@Path("{shopGUID}")
    @Consumes({"application/json", "application/xml"})
	@Produces({"application/json", "application/xml"})
    public Response createIndex(@PathParam("dsName") final String dsName,
            @PathParam("shopGUID") final GUID shopGUID, final UpdateSearch entity) {
            // The single-shop form replaces any items in the body with the path GUID and reuses
            // the multi-shop method, so the body only needs its replication token.
            final IndexItems indexItems = new IndexItems();
            indexItems.add(new IndexItem(shopGUID.getValue()));
            entity.setIndexItems(indexItems);
            return createIndex(dsName, entity);
    }

    @DELETE
	@Path("{shopGUID}")
	@Produces({"application/json", "application/xml"})
    public Response dropIndex(@PathParam("dsName") final String dsName,
            @PathParam("shopGUID") final GUID shopGUID) {
        
        // No replication token is passed here; the drop task does not extend the synchronizer
        // base.
        final Index index = new Index(dsName, shopGUID);
        Task task = indexService.drop(index);
        return new TaskResourceResponseBuilder(task).accepted();
    }

    @POST
	@Path("{shopGUID}/update")
    @Consumes({"application/json", "application/xml"})
	@Produces({"application/json", "application/xml"})
    public Response updateIndexContents(@PathParam("dsName") final String dsName,
            @PathParam("shopGUID") final GUID shopGUID, final UpdateSearch entity) {

        final Index index = new Index(dsName, shopGUID, entity.getReplicationToken());
        // Items here are product resource ids for the shop given in the path.
        Task task = indexService.addTo(index, entity.getIndexItems().getItems());
        return new TaskResourceResponseBuilder(task).accepted();
    }

    @POST
	@Path("{shopGUID}/delete")
    @Consumes({"application/json", "application/xml"})
	@Produces({"application/json", "application/xml"})
    public Response deleteIndexContents(@PathParam("dsName") final String dsName,
            @PathParam("shopGUID") final GUID shopGUID, final UpdateSearch entity) {
            
        final Index index = new Index(dsName, shopGUID, entity.getReplicationToken());
        // The items name the documents to remove from this shop's index.
        Task task = indexService.deleteFrom(index, entity.getIndexItems().getItems());
        return new TaskResourceResponseBuilder(task).accepted();
    }

}
