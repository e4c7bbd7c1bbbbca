/*
 * Builds a ContactInformation from records of class Imprint in two passes over one shared list.
 * First a ContentPageBuilder fills the wrapped page from the Name, NavigationCaption, Text,
 * Description and Title aliases. Then this builder's own loop fills the contact fields from the
 * remaining aliases.
 */
package com.epages.legal;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.html.HtmlCleaner;
import com.epages.metadata.ContentObjectRecord;

import java.util.List;

class ContactInformationBuilder implements IBuilder<IContentPage> {
    static final String COMPANY = "Company";
    static final String PHONE = "Phone";
    static final String FAX = "Fax";
    static final String EMAIL = "Email";
    /**
     * Record alias whose value becomes the contact person's job title.
     */
    static final String CONTACT_PERSON_SYNONYM = "ContactPersonSynonym";
    static final String CONTACT_PERSON = "ContactPerson";
    static final String ADDRESS = "Address";

    private final ContentPageBuilder cpBuilder;

    public ContactInformationBuilder(String baseUri, List<ContentObjectRecord> contentObjectRecords) {
        cpBuilder = new ContentPageBuilder(LegalContentServiceImpl.IMPRINT, baseUri, contentObjectRecords);
    }

    @Override
    public IContentPage build() {

        ContactInformation cInfo = new ContactInformation();
        cInfo.setContentPage(cpBuilder.build());
        // A null list gives the contact page around the null-object page, as in ContentPageBuilder.
        if (cpBuilder.getContentObjectRecords() == null) {
            return cInfo;
        }

        // A repeated alias overwrites the earlier value; two Phone records with values 1 and then
        // 2 leave phone as 2.
        for (ContentObjectRecord coRecord : cpBuilder.getContentObjectRecords()) {
            if (!LegalContentServiceImpl.IMPRINT.equals(coRecord.getClassName())) {
                continue;
            }

            // Aliases handled by ContentPageBuilder, such as Title, fall to default and are
            // skipped here. A null alias throws NullPointerException, because a switch on a String
            // dereferences it.
            switch (coRecord.getAlias()) {
            case ADDRESS:
                // Only the address is cleaned as HTML against the shop base URI; the other values
                // are copied unchanged.
                cInfo.setAddress(HtmlCleaner.cleanHtml(coRecord.getValue(), cpBuilder.getBaseUri()));
                break;
            case COMPANY:
                cInfo.setCompany(coRecord.getValue());
                break;
            case CONTACT_PERSON:
                cInfo.setContactPerson(coRecord.getValue());
                break;
            case CONTACT_PERSON_SYNONYM:
                cInfo.setContactPersonJobTitle(coRecord.getValue());
                break;
            case EMAIL:
                cInfo.setEmail(coRecord.getValue());
                break;
            case FAX:
                cInfo.setFax(coRecord.getValue());
                break;
            case PHONE:
                cInfo.setPhone(coRecord.getValue());
                break;
            default:
                continue;
            }

        }

        return cInfo;
    }

}
