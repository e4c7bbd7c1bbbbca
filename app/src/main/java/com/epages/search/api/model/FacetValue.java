/*
 * Serializable facet value for the search API. It holds a hit count, a display name, optional
 * child values, the attribute filter that selects it, and what the request has selected, either a
 * value or a range. JAXB writes the annotated getters as XML elements in propOrder order; position
 * is excluded and only orders values in memory through POSITIONAL_COMPARATOR.
 */
package com.epages.search.api.model;

import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "matches", "name", "children", "filter", "selectedValue", "selectedRange" })
public class FacetValue
{
    // Sorts by position in ascending order. Integer.compare avoids the overflow that subtracting
    // extreme positions could hit.
    public static final Comparator< ? super FacetValue> POSITIONAL_COMPARATOR = new Comparator< FacetValue>() {

        @Override
        public int compare( FacetValue o1, FacetValue o2 )
        {
            return Integer.compare(o1.getPosition(), o2.getPosition());
        }
    };

    private long matches;
    private String name;
    private List< FacetValue> children;
    private AttributeFilter filter;
    private String selectedValue;
    private DoubleRange selectedRange;
    // Defaults to 0, so values never given a position compare as equal.
    private int position;

    // No-argument constructor for JAXB; it leaves every field null or zero.
    public FacetValue()
    {
    }

    private FacetValue( long matches, String name )
    {
        this.matches = matches;
        this.name = name;
    }

    // Builds the filter from a single attribute value; the overload below builds it from a range.
    public FacetValue( long matches, String name, String fieldName, String attributeValue )
    {
        this( matches, name );
        this.filter = new AttributeFilter( fieldName, attributeValue );
    }

    public FacetValue( long matches, String name, String fieldName, DoubleRange range )
    {
        this( matches, name );
        this.filter = new AttributeFilter( fieldName, range );
    }

    @XmlElement(name = "name")
    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    @XmlElement(name = "matches")
    public long getMatches()
    {
        return matches;
    }

    public void setMatches( long matches )
    {
        this.matches = matches;
    }

    // Null clears the children, but an empty list is ignored and leaves any earlier children in
    // place.
    public void setChildren( List< FacetValue> children )
    {
        if ( children == null )
        {
            this.children = children;
        }
        else if ( children.size() != 0 )
        {
            this.children = children;
        }
    }

    @XmlElement(name = "children")
    public List< FacetValue> getChildren()
    {
        return children;
    }

    @XmlElement(name = "filter")
    public AttributeFilter getFilter()
    {
        return filter;
    }

    @XmlElement(name = "selectedValue")
    public String getSelectedValue()
    {
        return selectedValue;
    }

    public void setSelectedValue( String selectedValue )
    {
        this.selectedValue = selectedValue;
    }

    @XmlElement(name = "selectedRange")
    public DoubleRange getSelectedRange()
    {
        return selectedRange;
    }

    // Null is ignored, so once a selected range is set it cannot be cleared through this setter.
    public void setSelectedRange( DoubleRange selectedRange )
    {
        if ( selectedRange != null )
        {
            this.selectedRange = selectedRange;
        }
    }

    @XmlTransient
    public int getPosition()
    {
        return position;
    }

    public void setPosition( int position )
    {
        this.position = position;
    }

    @Override
    public String toString()
    {
        return String.format(
                "FacetValue [matches=%s, name=%s, children=%s, filter=%s, selectedValue=%s, selectedRange=%s, position=%s]",
                matches, name, children, filter, selectedValue, selectedRange, position );
    }

}
