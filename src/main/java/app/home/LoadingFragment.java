package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.m_2;

import com.miravan.proxy.R;

public class LoadingFragment extends m_2
{
    /**
     * Passing false leaves the view unattached, so the caller adds it to the container.
     */
    @Override
    public final View D(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.loading_fragment, viewGroup, false);
    }
}
