/*
 * Decides once, at construction, which appender the allVariations set receives: the injected
 * position appender when IndexConfiguration enables sorting by position, otherwise a no-op.
 */
package com.epages.index.domain.solrj.doc;

import com.epages.index.config.IndexConfiguration;
import com.epages.product.IProduct;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.solr.common.SolrInputDocument;

/**
 * Provides the position appender if sorting by position is enabled,
 * otherwise an appender that does nothing.
 */
public class ProductCategoryPositionAppenderProvider implements Provider<DocumentAppender> {
	
	/**
	 * The no-op's append leaves the document untouched, so a disabled flag drops position fields
	 * without removing a set element.
	 */
	private DocumentAppender appender = new DocumentAppender() {
		
		@Override
		public void append(SolrInputDocument doc, IProduct product) {
			
		}
	};
	/**
	 * The position appender is built and injected whether or not the flag is set; only the
	 * returned instance depends on it.
	 */
	@Inject
	public ProductCategoryPositionAppenderProvider(IndexConfiguration config, @Named("position") DocumentAppender appender) {
		if ( config.isSortingByPositionEnabled() ) {
			this.appender = appender;
		} 
	}
	@Override
	public DocumentAppender get() {
		return appender;
	}
	

}
