package com.valrerex.maven.timestamp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;

/**
 * Stores the current time, formatted with a configurable pattern, in a project property.
 *
 * @execute phase="validate"
 * @goal set
 */
public class TimestampMojo
    extends AbstractMojo
{
    /**
     * The current Maven project.
     *
     * @parameter expression="${project}"
     * @required
     * @readonly
     */
    private MavenProject project;

    /**
     * The name of the project property that receives the timestamp.
     *
     * @parameter default-value="buildTime"
     * @required
     */
    private String propertyName;

    /**
     * The date format pattern used for the timestamp.
     *
     * @parameter 
     *      expression="${timestamp.pattern}"
     *      default-value="yyyy-MM-dd HH:mm"
     * @required
     */
    private String timestampPattern;

    public void execute()
        throws MojoExecutionException
    {
        Log log = getLog();
        String date = null;

        try
        {
            // An invalid pattern makes this constructor throw IllegalArgumentException; the time
            // is formatted in the JVM's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat( timestampPattern );
            date = sdf.format( new Date() );
            Properties props = this.project.getProperties();
            // Replaces any existing property of the same name.
            props.put( propertyName, date );
        }
        catch ( IllegalArgumentException e )
        {
            log.error( "Could not convert date format pattern " + timestampPattern );
            // Rethrown unchanged after logging, so the build stops with no property set.
            throw e;
        }
    }

    /**
     * Package-private, so only code in this package can replace the injected project.
     */
    void setProject( MavenProject project )
    {
        this.project = project;
    }
}
