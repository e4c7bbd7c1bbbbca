package com.epages.commons.guid;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This value object represents a GUID primary key.
 *
 * Usually its representation has the form "d59aa6f6-5ac8-4e8c-aaf8-c06c227ce234"
 */
@XmlJavaTypeAdapter(GUIDAdapter.class)
@XmlAccessorType( XmlAccessType.NONE )
public final class GUID implements Serializable
{
   /**
   * Generated serial version uid
   */
  private static final long serialVersionUID = 8493415771192680217L;
  /**
   * The length of the subpath - currently 4.
   */
  private static final int SUBPATH_LENGTH = 4;
  private static final int EXPECTED_GUID_PATH_LENGTH = 40;
  public static final String PATH_SEPARATOR = "/";

  /**
   * Mutable for JAXB and bean access. Changing it while the GUID is held in a hash-based
   * collection makes that entry unreachable, because hashCode and equals depend on it.
   */
  private String value;

  public GUID()
  {
    // nothing
  }

  public GUID( String value )
  {
    this.value = value;
  }

  /**
   * Gets the value.
   *
   * @return the value
   */
  public String getValue()
  {
    return value;
  }

  /**
   * Sets the value.
   * @param value
   */
  public void setValue( String value )
  {
    this.value = value;
  }

  /**
   * Returns the GUID as path (usually in the assets), with dashes removed
   * and a separator after every four characters.
   *
   * @return the path separated by pathSeparator
   */
  @XmlTransient
  public String getAsPath(final String pathSeparator)
  {
    // 32 non-dash characters get 7 separators, which is 39 characters with a one-character
    // separator. This is only a starting capacity, so longer values still work.
    final StringBuilder sb = new StringBuilder( EXPECTED_GUID_PATH_LENGTH );
    int numOfPathSeparators = 0;
    for ( int i = 0; i < value.length(); i++ )
    {
      // Advances i past consecutive dashes, so only the other characters are counted and copied.
      for ( ; value.charAt( i ) == '-'; i++ )
      {
        // skip dashes
      }
      // Only copied characters are counted, not separators, so a separator goes before the 5th,
      // 9th, ... character. Example: "d59aa6f6-5ac8" gives "d59a/a6f6/5ac8".
      if ( isSubPathBeginning( sb.length() - numOfPathSeparators * pathSeparator.length() ) )
      {
        sb.append(pathSeparator);
        numOfPathSeparators++;
      }
      sb.append( value.charAt( i ) );
    }
    return sb.toString();
  }

  /**
   * Checks, if current position is the beginning of a new
   * path segment.
   * @param i
   * @return true: is subpath beginning
   * false: is not a subpath beginning
   *
   * @see #getAsPath()
   */
  private boolean isSubPathBeginning(int i)
  {
    // Position 0 is excluded so the path never starts with a separator.
    return (i % SUBPATH_LENGTH == 0) && (i > 0);
  }

  /**
   * Returns the GUID as path (usually in the assets) separated by '/'
   *
   * @return the path
   *
   */
  @XmlTransient
  public String getAsPath()
  {
    return getAsPath(PATH_SEPARATOR);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash( value );
  }

  @Override
  public boolean equals( Object obj )
  {
    if ( this == obj )
    {
      return true;
    }
    if ( !(obj instanceof GUID) )
    {
      return false;
    }
    // Two GUIDs with null values are equal, which matches Objects.hash(null) in hashCode.
    return Objects.equals( value, ( (GUID)obj ).value );
  }

  @Override
  public String toString()
  {
    return value;
  }
}
