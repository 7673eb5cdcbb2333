/*
 * Shows the server list in a RecyclerView, one row per ServerModal with its name, country flag,
 * strength icon and VIP badge. The list is held by reference, so changes to it show once the
 * adapter is notified. Taps are passed back to the listener as adapter positions.
 */
package com.talrolor.akhvpnclient.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.akhvpnclient.R;
import com.talrolor.akhvpnclient.databinding.ServerListViewBinding;
import com.talrolor.akhvpnclient.interfaces.ServerItemClickListener;
import com.talrolor.akhvpnclient.model.ServerModal;
import com.hbb20.CountryCodePicker;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ViewHolder> {
    Context context;
    List<ServerModal> serverModals;
    ServerItemClickListener listener;

    public ServerListAdapter(Context context, List<ServerModal> serverModals, ServerItemClickListener listener) {
        this.context = context;
        this.serverModals = serverModals;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        return new ViewHolder(ServerListViewBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerModal modal = serverModals.get(position);
        holder.binding.serverItemCountryName.setText(modal.getServerName());

        // A picker is built on each bind only to look up the flag drawable for the country short
        // code.
        CountryCodePicker countryCode = new CountryCodePicker(context);
        countryCode.setCountryForNameCode(modal.getServerCountryShortCode());
        holder.binding.serverItemIcon.setImageResource(countryCode.getSelectedCountryFlagResourceId());

        // server_strength holds the icons of strength 1 to 3
        TypedArray strengthIcons = context.getResources().obtainTypedArray(R.array.server_strength);
        // The strength string is parsed and shifted down by one to get the index: "1" gives 0 and
        // "3" gives 2.
        holder.binding.serverItemStrength.setImageResource(
                strengthIcons.getResourceId(Integer.parseInt(modal.getServerStrength()) - 1, 0));
        // The TypedArray is recycled once the id is read, as the framework requires.
        strengthIcons.recycle();

        // GONE rather than INVISIBLE, so rows without the badge leave no gap.
        holder.binding.serverItemVipFlag.setVisibility(modal.isServerIsVip() ? View.VISIBLE : View.GONE);
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at tap time, not captured at bind, so it stays
                // right after rows move.
                listener.onClickServer(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return serverModals.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ServerListViewBinding binding;

        public ViewHolder(ServerListViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
