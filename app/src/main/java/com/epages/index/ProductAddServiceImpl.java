/*
 * Indexes a shop's products into Solr. Both public methods build an item selector and an attribute
 * mapper, then addProductsToIndex resolves the shop, saves the shop and its category map, and
 * streams products from a reader. Each product the selector accepts gets its attributes mapped, is
 * split if the splitter allows, and is written to one buffered document stream that is flushed at
 * the end. The selector decides which products are kept and when the loop stops, and any ids it
 * still holds as pending are logged as a warning. The reader is always closed, and interrupting
 * the thread ends the run with false.
 */
package com.epages.index;

import com.epages.commons.guid.GUID;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.metadata.IEP6Object;
import com.epages.metadata.MetadataDao;
import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.attribute.AttributeMapper;
import com.epages.product.attribute.AttributeService;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryService;
import com.epages.product.category.ShopCategoryReader;
import com.epages.product.reader.MainProductReaderFactory;
import com.epages.product.splitter.ProductSplitter;
import com.epages.shop.Shop;
import com.epages.shop.ShopDao;
import com.epages.shop.ShopService;
import com.epages.solrclient.core.CoreLookup;
import com.epages.solrclient.document.DocumentBufferedOutputStream;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.solr.client.solrj.SolrServerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.item.ItemStreamReader;
import org.springframework.dao.DataAccessException;

/**
 * Add service implementation, uses MainProductReader + stores Solr-Documents using a DocumentOutputStream.
 *
 */
final class ProductAddServiceImpl implements ProductAddService {

    private final static Logger log = LoggerFactory.getLogger(ProductAddServiceImpl.class);

    private final Provider<MetadataDao> metadataDAOProvider;
    private final Provider<ShopDao> shopDaoProvider;
    private final ShopService shopService;
    private final MainProductReaderFactory productReaderFactory;
    /**
     * Each indexing run calls get() once and uses that one stream for every document of the run.
     */
    private final Provider<DocumentBufferedOutputStream<IProduct>> documentOutputStreamProvider;
    private final CategoryService categoryService;
    private final AttributeService attributeService;
    private final ProductSplitter splitter;
    private final ShopCategoryReader shopCategoryReader;

    @Inject
    public ProductAddServiceImpl(Provider<MetadataDao> metadataDAOProvider, MainProductReaderFactory productReaderFactory, @Named("connected") Provider<DocumentBufferedOutputStream<IProduct>> documentOutputStreamProvider,
                                 CategoryService categoryService, AttributeService attributeService, ProductSplitter splitter,
                                 Provider<ShopDao> shopDaoProvider, ShopService shopService, ShopCategoryReader shopCategoryReader, CoreLookup coreLookup) {
        this.metadataDAOProvider = metadataDAOProvider;
        this.productReaderFactory = productReaderFactory;
        this.documentOutputStreamProvider = documentOutputStreamProvider;
        this.categoryService = categoryService;
        this.attributeService = attributeService;
        this.splitter = splitter;
        this.shopDaoProvider = shopDaoProvider;
        this.shopService = shopService;
        this.shopCategoryReader = shopCategoryReader;
    }

    @Override
    public boolean addAllProducts(Index index) {
        // Selects every product the reader returns and uses the mapper from attributeService.get()
        // with no GUID, while addSelectedProducts asks for the mapper of the index's resource
        // GUID.
        return addProductsToIndex(index, new AllItemSelector<IEP6Object>(), attributeService.get());
    }

    @Override
    public boolean addSelectedProducts(Index index, List<IndexItem> products) {
        // The set collapses duplicate resource ids, so an item listed twice becomes one id; with
        // exactly one id left, getPreparedStatementSetter narrows the reader query to that single
        // product.
        Set<String> productIds = new HashSet<>();
        for (IndexItem indexItem : products) {
            productIds.add(indexItem.getResourceId());
        }

        return addProductsToIndex(index, new Ep6ObjectItemSelector(productIds),
                attributeService.get(index.getResourceGUID()));
    }

    /**
     * Order matters here. The shop and its categories are saved first, and the reader builds the
     * same category map for the products when it is created. Attributes are saved only after a successful
     * flush. Returns false on interrupt and true when the selector reports done. Any failure is
     * logged and rethrown as unchecked.
     */
    private boolean addProductsToIndex(Index index, ItemSelector<IEP6Object, String> itemSelector, AttributeMapper attributeMap) {
        // Built from the selector's pendings before anything is read, so its contents decide
        // whether the reader fetches the whole shop or one product.
        ProductReaderPreparedStatementSetter stmtSetter = getPreparedStatementSetter(index, itemSelector);
        ShopDao shopDAO = shopDaoProvider.get().create(index.getDatasourceName());
        // The shop id held by the setter is the object id looked up for the index's resource GUID.
        Shop shop = shopDAO.getShop(stmtSetter.getShopId());
        shopService.save(shop);

        CategoryInfoMap categoryInfoMap = shopCategoryReader.getCategoryPathMapper(index.getDatasourceName(), stmtSetter);
        categoryService.save(index.getResourceGUID(), categoryInfoMap, shop.getLocales());

        ItemStreamReader<Product> mainProductReader = productReaderFactory.create(index.getDatasourceName(), stmtSetter);
        // No execution context is passed to the reader. Failures up to this point propagate
        // unlogged and unwrapped, because the try block starts only after the output stream is
        // obtained.
        mainProductReader.open(null);

        DocumentBufferedOutputStream<IProduct> documentOutputStream = documentOutputStreamProvider.get();
        try {
            while (true) {
                // Checked before every read, so an interrupt stops the loop within one iteration.
                // Returning here skips the flush and the attribute save, but the finally block
                // still closes the reader.
                if (isExecutorShuttingDown()) {
                    return false;
                }
                // The loop ends only when the selector reports done, the thread is interrupted or
                // an exception is thrown. read() returns null at the end of input, and that null
                // goes straight to isSelectable.
                Product productData = mainProductReader.read();
                if (itemSelector.isSelectable(productData)) {
                    attributeMap.mapAttributes(productData);
                    // Every written product carries the index's resource GUID value as its shop
                    // GUID.
                    productData.setShopGUID(index.getResourceGUID().getValue());
                    addToOutputStream(documentOutputStream, productData);
                    // The product is marked as selected only after its documents were added to the
                    // stream, so a failing add leaves it unselected.
                    itemSelector.select(productData);
                }
                if (itemSelector.isDone()) {
                    break;
                }
            }
            // Sends the buffered documents; if this throws, the attribute save below is skipped
            // and the failure is logged and rethrown.
            documentOutputStream.flush();
            // Ids the selector still holds as pending after the loop are only logged, so a run
            // with missing products still returns true.
            if (itemSelector.hasPendings()) {
                logWarningPendingDocs(index, itemSelector);
            }
            attributeService.save(index.getResourceGUID(), attributeMap);
            return true;
        }
        catch (RuntimeException e) {
            logFailure(index);
            throw e;
        }
        catch (Exception e) {
            logFailure(index);
            throw new RuntimeException(e);
        }
        finally {
            mainProductReader.close();
        }
    }

    /**
     * A splittable product is written as several documents, one per part returned by the splitter;
     * any other product is written as a single document.
     */
    private void addToOutputStream(DocumentBufferedOutputStream<IProduct> documentOutputStream, Product productData)
            throws SolrServerException, IOException {
        if (splitter.isSplittable(productData)) {
            for (IProduct splittedProduct : splitter.split(productData)) {
                documentOutputStream.add(splittedProduct);
            }
        }
        else {
            documentOutputStream.add(productData);
        }
    }

    private boolean isExecutorShuttingDown() {
        // isInterrupted() leaves the interrupt flag set, so code further up can still see the
        // interrupt.
        if (Thread.currentThread().isInterrupted()) {
            log.warn("Interrupted: executor is shutting down");
            return true;
        }
        return false;
    }

    /**
     * Turns a DataAccessException into an IllegalArgumentException that names the GUID that could
     * not be resolved.
     */
    private int getObjectId(MetadataDao metadataDAO, GUID guid) {
        try {
            return metadataDAO.getObjectId(guid);
        }
        catch (DataAccessException e) {
            throw new IllegalArgumentException("error looking objectId for guid: " + guid, e);
        }
    }

    /**
     * With exactly one pending id, the setter gets both the shop id and that product's object id.
     * With zero or several pending ids it gets the shop id only, and the selector filters the
     * products read.
     */
    private ProductReaderPreparedStatementSetter getPreparedStatementSetter(Index index, ItemSelector<IEP6Object, String> itemSelector) {
        MetadataDao metadataDAO = metadataDAOProvider.get().create(index.getDatasourceName());
        int shopId = getObjectId(metadataDAO, index.getResourceGUID());
        if (itemSelector.getPendings().size() == 1) {
            String productId = itemSelector.getPendings().iterator().next();
            int productObjectId = getObjectId(metadataDAO, new GUID(productId));
            return new ProductReaderPreparedStatementSetter(shopId, productObjectId);
        }
        return new ProductReaderPreparedStatementSetter(shopId);
    }

    private void logFailure(Index index) {
        Object[] args = {index.getDatasourceName(), index.getResourceGUID()};
        // The two values fill the two placeholders, giving a message such as "failed to add
        // products to index ds_guid".
        log.error("failed to add products to index {}_{}", args);
    }

    private void logWarningPendingDocs(Index index, ItemSelector<IEP6Object, String> itemSelector) {
        Object[] args = {itemSelector.getPendings(), index.getDatasourceName(), index.getResourceGUID()};
        log.warn("could not find productid(s): {} while indexing {}_{}", args);
    }

}
