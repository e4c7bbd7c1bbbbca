/*
 * Reads the list prices of main products from productprice in product id order. To each product it
 * adds the entered price, followed by the gross prices computed from it. setReader must run before
 * addAll, because it both prepares the query and creates the gross price calculator for the data
 * source. The calculator is then called once per price row with the product's tax class.
 */
package com.epages.product.reader;

import com.epages.dao.DaoShopIdFactory;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.AttributeKeyBuilder;
import com.epages.product.attribute.entry.AttributeMapEntry;
import com.epages.product.tax.GrossPriceCalculator;
import com.epages.product.tax.Money;
import com.epages.product.tax.Price;

import java.util.Currency;

import javax.inject.Inject;

/**
 * The list prices of the main products (table productprice): each as entered, and its gross price
 * in every tax area of the shop for the product's tax class.
 */
public class MoneyAttributeReader extends BasePeekableReader<Price, AttributeMapEntry<Price>> {

    private final DaoShopIdFactory<GrossPriceCalculator> calculatorFactory;
    /**
     * Null until setReader runs, and replaced on each later setReader call.
     */
    private GrossPriceCalculator calculator;

    @Inject
    public MoneyAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup,
            DaoShopIdFactory<GrossPriceCalculator> calculatorFactory) {
        super(validator, new Reader(dataSourceLookup));
        this.calculatorFactory = calculatorFactory;
    }

    @Override
    public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
        super.setReader(dsName, pstSetter);
        calculator = calculatorFactory.create(dsName, pstSetter);
    }

    @Override
    public void addToProduct(Product product, AttributeMapEntry<Price> entry) {
        product.addPrice(entry.getValue());
        // For every price row, the entered price is added first, then each Price the calculator
        // returns for it under the product's tax class.
        for (Price grossPrice : calculator.getGrossPrices(entry.getValue(), product.getTaxClassId())) {
            product.addPrice(grossPrice);
        }
    }

    private static final class Reader extends JdbcCursorItemReader4EPJ<AttributeMapEntry<Price>> {

        /**
         * Only prices of main products (no superproductid) are read. The %s slot takes the
         * optional product filter, and ordering by productid matches the product cursor that the
         * peeking logic relies on.
         */
        private static final String SQL = "SELECT pp.productid, pp.currencyid, pp.price FROM productprice pp "
                + " JOIN product p ON p.productid = pp.productid WHERE p.superproductid IS NULL AND p.shopid = ? %s ORDER BY pp.productid";

        Reader(DataSourceLookup dataSourceLookup) {
            // Each row becomes a ListPrice entry keyed by product id. The currency code goes
            // through Currency.getInstance, which throws on an unknown code.
            super(dataSourceLookup, (rs, rowNum) -> new AttributeMapEntry<>(new AttributeKeyBuilder(rs.getInt("productid"), "ListPrice").build(),
                    new Price(new Money(Currency.getInstance(rs.getString("currencyid")), rs.getDouble("price")), null)));
        }

        @Override
        public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
            // A positive product id adds a second parameter that limits the query to that product;
            // otherwise it covers the whole shop.
            super.setReader(dsName, pstSetter, String.format(SQL, pstSetter.getProductId() > 0 ? " AND p.productid = ? " : ""));
        }
    }
}
