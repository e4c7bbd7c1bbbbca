/*
 * Builds a QuantityService by hand over a UnitServiceImpl that gets the injector's UnitsDao
 * provider, a supplier of the fixed store name, and the injector's unit cache. It then creates
 * quantities from amounts, unit GUIDs and locales, and checks the unit text for each locale. It
 * also shows that cached units hide a later database change, and how an unknown unit fails.
 */
package com.epages.quantity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.epages.dao.JdbcTemplateFactory;
import com.epages.server.TestServer;
import com.google.common.cache.Cache;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class QuantityTest {

    private static final String KG = "5a1f0c2e-0010-4000-8000-000000000010";
    private static final String PIECE = "5a1f0c2e-0012-4000-8000-000000000012";

    @Test
    public void anAmountGetsTheUnitOfTheStoreForTheLocaleAndTheUnitsAreCached() throws Exception {
        final Injector injector = TestServer.injector();
        // the store name is the request's (@Storename); here it is given
        final QuantityService quantities = new QuantityServiceImpl(new UnitServiceImpl(injector.getProvider(UnitsDao.class),
                () -> TestServer.STORE, injector.getInstance(Key.get(new TypeLiteral<Cache<String, Units>>() {
                }))));

        // The unit's abbreviation is used when it has one.
        final Quantity kg = quantities.create(new BigDecimal("1.5"), KG, Locale.GERMAN);
        assertEquals("1.5 kg", kg.getAmount() + " " + kg.getUnit());
        // without an abbreviation the unit is the name in the locale's language
        assertEquals("Stück", quantities.create(2f, PIECE, Locale.GERMANY).getUnit());
        assertEquals("piece", quantities.create(2f, PIECE, Locale.UK).getUnit());
        // The float 0.1 comes back as BigDecimal 0.1, not the float's longer binary expansion.
        assertEquals(new BigDecimal("0.1"), quantities.create(0.1f, KG, Locale.UK).getAmount());
        // A null amount gives a null quantity rather than an error.
        assertNull(quantities.create((Float) null, KG, Locale.UK));

        final JdbcTemplate store = injector.getInstance(JdbcTemplateFactory.class).create(TestServer.STORE);
        // The abbreviation is changed to KG in the database, yet "kg" is still returned because
        // the units were cached on first use. finally restores the row.
        store.update("UPDATE unitofmeasurement SET abbreviation = ? WHERE unitid = ?", "KG", 10);
        try {
            assertEquals("kg", quantities.create(BigDecimal.ONE, KG, Locale.GERMAN).getUnit());
        } finally {
            store.update("UPDATE unitofmeasurement SET abbreviation = ? WHERE unitid = ?", "kg", 10);
        }
        try {
            // An unknown unit GUID fails with a NullPointerException whose message names the unit.
            quantities.create(BigDecimal.ONE, "no-such-unit", Locale.GERMAN);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("unknown unit no-such-unit", expected.getMessage());
        }
    }
}
