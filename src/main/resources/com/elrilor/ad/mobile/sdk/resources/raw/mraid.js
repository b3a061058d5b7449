(function() {
    var state = 'loading', viewable = false, listeners = {};
    var expandProperties = { width: 0, height: 0, useCustomClose: false, isModal: true };
    function fire(event, args) {
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) { list[i].apply(null, args); }
    }
    window.mraid = {
        getVersion: function() { return '1.0'; },
        getState: function() { return state; },
        isViewable: function() { return viewable; },
        getPlacementType: function() { return jsBridge.getPlacementType(); },
        getExpandProperties: function() { return expandProperties; },
        setExpandProperties: function(properties) { for (var key in properties) { expandProperties[key] = properties[key]; } },
        useCustomClose: function(useCustomClose) { expandProperties.useCustomClose = useCustomClose; },
        expand: function(url) { if (url) { jsBridge.expand(url); } else { jsBridge.expand(); } },
        close: function() { jsBridge.close(); },
        open: function(url) { jsBridge.open(url); },
        addEventListener: function(event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
        removeEventListener: function(event, listener) {
            var list = listeners[event] || [];
            for (var i = list.length - 1; i >= 0; i--) { if (!listener || list[i] === listener) { list.splice(i, 1); } }
        },
        onReady: function() { state = 'default'; fire('ready', []); },
        onStateChange: function(newState) { state = newState; fire('stateChange', [newState]); },
        onViewableChange: function(isViewable) { viewable = isViewable; fire('viewableChange', [isViewable]); },
        onError: function(message, action) { fire('error', [message, action]); }
    };
})();
