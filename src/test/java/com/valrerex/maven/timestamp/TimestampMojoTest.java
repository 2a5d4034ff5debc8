/*
 * Tests a Maven goal that writes the current time, formatted by a pattern, into a project
 * property; a helper wires the goal to this test's project and injects its private fields, then
 * each test runs it and checks the properties.
 */
package com.valrerex.maven.timestamp;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.maven.project.MavenProject;
import org.junit.Assert;
import org.junit.Test;

public class TimestampMojoTest
{
    /**
     * JUnit makes a new instance per test, so each test starts with a fresh property set.
     */
    private final MavenProject project = new MavenProject();

    private TimestampMojo mojo( String pattern )
        throws Exception
    {
        TimestampMojo mojo = new TimestampMojo();
        mojo.setProject( project );
        for ( String[] p : new String[][] { { "propertyName", "stamp" }, { "timestampPattern", pattern } } )
        {
            // Reflection reaches the private fields; the property name is always "stamp".
            Field field = TimestampMojo.class.getDeclaredField( p[0] );
            field.setAccessible( true );
            field.set( mojo, p[1] );
        }
        return mojo;
    }

    @Test
    public void storesFormattedTimeUnderPropertyName()
        throws Exception
    {
        project.getProperties().put( "stamp", "old" );
        mojo( "yyyyMMdd" ).execute();
        Assert.assertEquals( new SimpleDateFormat( "yyyyMMdd" ).format( new Date() ),
                             project.getProperties().get( "stamp" ) );
    }

    @Test( expected = IllegalArgumentException.class )
    public void invalidPatternRethrowsAndSetsNothing()
        throws Exception
    {
        try
        {
            // The unterminated quote makes the pattern invalid; the finally check runs before the
            // expected exception is matched.
            mojo( "'oops" ).execute();
        }
        finally
        {
            Assert.assertNull( project.getProperties().get( "stamp" ) );
        }
    }
}
