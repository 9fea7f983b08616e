/*
 * Static helpers that parse stored preference strings, with defaults for missing values, and
 * compute hit-point regeneration over elapsed time. MemoryState uses parseInt and parseDate to
 * turn stored strings into numbers and dates. fetchOpponent makes a blocking HTTP POST with the
 * caller's UUID and stores the XML-decoded reply in Opponent.opponent.
 */
package net.sf.evlaro.android.util;

import com.thoughtworks.xstream.XStream;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class RatingCalculator
{

    /**
     * null maps to 0. An empty or non-numeric string makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public static int parseInt(
            final String parameterValue)
    {
        int returnValue = 0;
        if (null != parameterValue)
        {
            returnValue = Integer.parseInt(parameterValue);
        }
        return returnValue;
    }

    /**
     * A missing value yields the epoch, so calculateHitPoints sees decades elapsed and lands at
     * the maximum. Unparsable text yields the current time, which adds no regeneration.
     */
    public static Date parseDate(
            final String parameterValue)
    {
        Date returnValue = null;
        if (null == parameterValue)
        {
            returnValue = new Date(0);
        } else
        {
            try
            {
                returnValue = DateFormat.getDateTimeInstance().parse(
                        parameterValue);
            } catch (final ParseException ex)
            {
                returnValue = new Date();
            }
        }
        return returnValue;
    }

    public static int calculateHitPoints(
            final Date parameterLastUpdateTime,
            final Date parameterCurrentTime, final int parameterHitPoints,
            final int parameterMaximum,
            final int parameterChange)
    {
        // One point per 2000 ms elapsed: 60 s since the last update with 9000 HP gives 9030, capped
        // at parameterMaximum, then parameterChange is added and capped again. With 10000 and 500
        // that is 9530. There is no lower bound.
        final long normalizer = 2 * 1000;
        // Division truncates, so 3999 ms adds 1 point. The sum is computed as a long and then cast
        // to int.
        int calculatedHitPoints =
            ( int )((parameterCurrentTime.getTime() - parameterLastUpdateTime
                    .getTime())
                    / normalizer + parameterHitPoints);
        // The first cap comes before the change, so a negative change is taken off the capped
        // value: 9990 with 60 s gives 10020, capped to 10000, and a change of -500 then leaves
        // 9500.
        if (calculatedHitPoints > parameterMaximum)
        {
            calculatedHitPoints = parameterMaximum;
        }
        calculatedHitPoints += parameterChange;
        if (calculatedHitPoints > parameterMaximum)
        {
            calculatedHitPoints = parameterMaximum;
        }
        return calculatedHitPoints;
    }

    /**
     * Blocks the calling thread; only exceptions while sending repeat the loop, a second apart,
     * and any HTTP response ends it, leaving Opponent.opponent unchanged unless the status is OK.
     */
    public static void fetchOpponent(final String parameterOwnUUID)
    {
        // A new client per call; every retry reuses it and the same HttpPost.
        final HttpClient client = new DefaultHttpClient();
        // AppSetup.server replaces the built-in host when it is set, and the servlet path is
        // appended either way.
        final String appServer = (AppSetup.server != null ? AppSetup.server : "http://opponents.example") + "/tomcat/testservlet/queryOpponentServlet";
        final HttpPost post = new HttpPost(appServer);
        final List<NameValuePair> requestParameters =
            new ArrayList<NameValuePair>(2);
        // The request carries a single form field, UUID.
        requestParameters.add(new BasicNameValuePair(
                "UUID", parameterOwnUUID));

        // Retries a second after each failure until the request goes through.
        while (true)
        {
            HttpResponse response;
            try
            {
                // The entity is rebuilt on every attempt, so each retry sends a freshly encoded
                // body.
                post.setEntity(new UrlEncodedFormEntity(requestParameters));
                response = client.execute(post);
            } catch (final Exception exception)
            {
                exception.printStackTrace();
                try
                {
                    Thread.sleep(1000);
                } catch (final InterruptedException interrupted)
                {
                    interrupted.printStackTrace();
                }
                continue;
            }
            final StatusLine status = response.getStatusLine();
            final int statusCode = status.getStatusCode();
            if (HttpStatus.SC_OK == statusCode)
            {
                try
                {
                    final XStream xStream = new XStream();
                    // With default security on, XStream accepts only its basic types plus Opponent
                    // and classes under net.sf.evlaro.android. A decoding failure is printed and
                    // leaves the previous opponent in place.
                    XStream.setupDefaultSecurity(xStream);
                    xStream.allowTypes(new Class[] { Opponent.class });
                    xStream.allowTypesByWildcard(new String[] {
                            "net.sf.evlaro.android.**" });
                    Opponent.opponent =
                        (Opponent)xStream.fromXML(response.getEntity()
                                .getContent());
                } catch (final Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            return;
        }
    }
}
