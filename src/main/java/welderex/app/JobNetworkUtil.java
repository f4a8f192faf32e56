/*
 * Hands a network request to a job builder as the network the job requires.
 */
package welderex.app;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobNetworkUtil
{
  public static void setRequiredNetwork( JobInfo.Builder job_ib, NetworkRequest rnt )
  {
    job_ib.setRequiredNetwork( rnt );
  }
}
