package com.epages.commons.guid;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converting GUID's to strings and back for JAXB.
 * An empty string is unmarshalled to null.
 */
public final class GUIDAdapter extends XmlAdapter<String, GUID>
{
  @Override
  public GUID unmarshal( String v )
  {
    // Only the empty string maps to null; a null input still becomes a GUID with a null value.
    return "".equals(v) ? null : new GUID( v );
  }

  @Override
  public String marshal( GUID v )
  {
    return v.getValue();
  }
}
